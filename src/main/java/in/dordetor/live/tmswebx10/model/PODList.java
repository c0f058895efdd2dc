/*
 * Describes one POD entry as received in JSON: its PODId, URL, upload date, user, location and
 * image data. It also has two client-side fields, a local Uri and an isexisting flag, which carry
 * no Gson annotations. PODmodel holds a list of these, and RemovePODList carries the same PODId
 * and URL pair.
 */
package in.dordetor.live.tmswebx10.model;

import android.net.Uri;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class PODList {
@SerializedName("PODId")
@Expose
public String pODId;
@SerializedName("URL")
@Expose
public String uRL;
@SerializedName("UploadDate")
@Expose
public String UploadDate;
@SerializedName("User")
@Expose
public String User;
@SerializedName("Location")
@Expose
public String Location;
/**
 * This field and the two after it are typed as Object, so Gson fills them with whatever JSON type
 * arrives: a String, number, list, map or null. Check the type before casting.
 */
@SerializedName("Image")
@Expose
    public Object image;
@SerializedName("ImageExtension")
@Expose
    public Object imageExtension;
@SerializedName("ImageType")
@Expose
    public Object imageType;

    public Uri uri_new;

    public boolean isexisting=true;

    public boolean isIsexisting() {
        return isexisting;
    }

    public void setIsexisting(boolean isexisting) {
        this.isexisting = isexisting;
    }

    public Uri getUri_new() {
        return uri_new;
    }

    public void setUri_new(Uri uri_new) {
        this.uri_new = uri_new;
    }

    public String getPODId() {
    return pODId;
}

public void setPODId(String pODId) {
    this.pODId = pODId;
}

public String getURL() {
    return uRL;
}

public void setURL(String uRL) {
    this.uRL = uRL;
}

    public String getUploadDate() {
        return UploadDate;
    }

    public void setUploadDate(String uploadDate) {
        UploadDate = uploadDate;
    }

    public String getUser() {
        return User;
    }

    public void setUser(String user) {
        User = user;
    }

    public String getLocation() {
        return Location;
    }

    public void setLocation(String location) {
        Location = location;
    }

    public Object getImage() {
        return image;
    }

    public void setImage(Object image) {
        this.image = image;
    }

    public Object getImageExtension() {
        return imageExtension;
    }

    public void setImageExtension(Object imageExtension) {
        this.imageExtension = imageExtension;
    }

    public Object getImageType() {
        return imageType;
    }

    public void setImageType(Object imageType) {
        this.imageType = imageType;
    }
}
