/*
 * Parses a semicolon-separated list of key=value pairs into Endpoint, AppId and SdkKey values and
 * keeps the raw text for toString. Equality and hashing use only the three parsed fields. So two
 * inputs that differ only in pair order or in unrecognised keys compare equal, even though their
 * toString output differs.
 */
package com.microsoft.azure.engagement.service;

import android.text.TextUtils;

final public class ConnectionString {

  private final String rawValue;
  private String       endpoint;
  private String       appId;
  private String       sdkKey;

  public ConnectionString(String encodedConnectionString) {

    rawValue = encodedConnectionString;
    if (rawValue == null) {
      return;
    }

    TextUtils.SimpleStringSplitter splitter1 = new TextUtils.SimpleStringSplitter(';');
    TextUtils.SimpleStringSplitter splitter2 = new TextUtils.SimpleStringSplitter('=');

    splitter1.setString(encodedConnectionString);
    for (String keyValueStr : splitter1) {
      // Only the first two '=' pieces of a segment are read: "Endpoint=a=b" yields the value "a".
      // A segment without '=' is skipped, and a repeated key overwrites the earlier value.
      splitter2.setString(keyValueStr);
      String key = splitter2.next();
      if (!splitter2.hasNext()) {
        continue;
      }
      String value = splitter2.next();

      if ("Endpoint".equals(key)) {
        endpoint = value;
      } else if ("AppId".equals(key)) {
        appId = value;
      } else if ("SdkKey".equals(key)) {
        sdkKey = value;
      }
    }
  }

  final public String getEndpoint() {
    return endpoint;
  }

  final public String getAppId() {
    return appId;
  }

  final public String getSdkKey() {
    return sdkKey;
  }

  @Override
  public boolean equals(Object obj) {
    if (this == obj)
      return true;
    if (obj == null)
      return false;
    if (getClass() != obj.getClass())
      return false;
    ConnectionString other = (ConnectionString) obj;
    if (appId == null) {
      if (other.appId != null)
        return false;
    } else if (!appId.equals(other.appId))
      return false;
    if (endpoint == null) {
      if (other.endpoint != null)
        return false;
    } else if (!endpoint.equals(other.endpoint))
      return false;
    if (sdkKey == null) {
      if (other.sdkKey != null)
        return false;
    } else if (!sdkKey.equals(other.sdkKey))
      return false;
    return true;
  }

  @Override
  public int hashCode() {
    final int prime = 31;
    int result = 1;
    result = prime * result + ((appId == null) ? 0 : appId.hashCode());
    result = prime * result + ((endpoint == null) ? 0 : endpoint.hashCode());
    result = prime * result + ((sdkKey == null) ? 0 : sdkKey.hashCode());
    return result;
  }

  @Override
  public String toString() {
    // A null input leaves every parsed field null, and String.valueOf then turns it into "null".
    return String.valueOf(rawValue);
  }
}
