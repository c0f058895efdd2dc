/*
 * Carries one image to add, as its Image and ImageExtension JSON values. RescanPodRequest sends a
 * list of these under NewPODList.
 */
package in.dordetor.live.tmswebx10.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class NewPODList {

@SerializedName("Image")
@Expose
public String image;
@SerializedName("ImageExtension")
@Expose
public String imageExtension;

    /**
     * The only constructor takes both values, so code must supply them together. Gson builds
     * instances without running it.
     */
    public NewPODList(String image, String imageExtension) {
        this.image = image;
        this.imageExtension = imageExtension;
    }

    public String getImage() {
    return image;
}

public void setImage(String image) {
    this.image = image;
}

public String getImageExtension() {
    return imageExtension;
}

public void setImageExtension(String imageExtension) {
    this.imageExtension = imageExtension;
}

}
