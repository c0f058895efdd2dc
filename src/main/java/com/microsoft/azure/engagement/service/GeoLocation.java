/*
 * Writes a geographic location (country code, region and locality) as a `geoloc` XML element in
 * the Jabber geoloc namespace, using an XmlPull `XmlSerializer` supplied by the caller. The three
 * values live in public fields that can be set directly or through the accessors. `serialize`
 * emits only the non-null values, each as its own child text element in a fixed order, with
 * newlines between them. An `IOException` from the serializer is rethrown unchecked, because
 * `serialize` declares no checked exception.
 */
package com.microsoft.azure.engagement.service;

import java.io.IOException;

import org.xmlpull.v1.XmlSerializer;

public final class GeoLocation extends Payload
{
    // =============================================================================================
    // Statics
    // =============================================================================================

    public static void writeTextElement(XmlSerializer serializer, String name, String text) throws IOException
    {
        // A null value writes nothing at all, so an unset field produces no empty tag rather than
        // an empty element.
        if (text != null)
        {
            serializer.startTag(null, name);
            serializer.text(text);
            serializer.endTag(null, name);
            // The newline after each element keeps one child per line inside `geoloc`.
            serializer.text("\n");
        }
    }

    /** Rethrows a checked exception without declaring it. */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T
    {
        // The cast is to an erased type parameter, so it is unchecked and the original checked
        // exception is thrown unchanged. The `RuntimeException` return type lets callers write
        // `throw rethrow(e)`, which tells the compiler that path ends.
        throw (T) thrown;
    }

    // =============================================================================================
    // Fields
    // =============================================================================================

    public String countryCode;
    public String locality;
    public String region;

    // =============================================================================================
    // Public interface
    // =============================================================================================

    public final void setCountryCode(String countryCode)
    {
        this.countryCode = countryCode;
    }

    public final String getCountryCode()
    {
        return this.countryCode;
    }

    public final void setLocality(String locality)
    {
        this.locality = locality;
    }

    public final String getLocality()
    {
        return this.locality;
    }

    public final void setRegion(String region)
    {
        this.region = region;
    }

    public final String getRegion()
    {
        return this.region;
    }

    // =============================================================================================
    // Payload
    // =============================================================================================

    @Override
    public final void serialize(XmlSerializer serializer)
    {
        try
        {
            final String NS = "http://jabber.org/protocol/geoloc";

            serializer.text("\n");
            // Binding the namespace to the empty prefix makes it the default namespace, so
            // `geoloc` and its children are written without a prefix.
            serializer.setPrefix("", NS);
            serializer.startTag(NS, "geoloc");
            serializer.text("\n");

            // The children are written in the order countrycode, region, locality, which differs
            // from the field order.
            writeTextElement(serializer, "countrycode", this.countryCode);
            writeTextElement(serializer, "region", this.region);
            writeTextElement(serializer, "locality", this.locality);

            serializer.text("\n");
            serializer.endTag(NS, "geoloc");
            serializer.text("\n");
        }
        catch (IOException e)
        {
            throw rethrow(e);
        }
    }
}
