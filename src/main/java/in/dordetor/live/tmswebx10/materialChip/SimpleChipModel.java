package in.dordetor.live.tmswebx10.materialChip;

/**
 * A product chosen for a case, shown as a chip by its name.
 */
public class SimpleChipModel {

    private String productId;
    private String productName;
    private boolean isselect;

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public void setIsselect(boolean isselect) {
        this.isselect = isselect;
    }

    /**
     * The chip's text.
     */
    @Override
    public String toString() {
        return productName;
    }
}
