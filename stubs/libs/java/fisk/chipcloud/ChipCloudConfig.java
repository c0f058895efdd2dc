// Stand-in for ChipCloud's fisk.chipcloud.ChipCloudConfig: how ChipCloud draws its chips (the chip
// colour and the padding around each chip).
package fisk.chipcloud;

public class ChipCloudConfig {

    int chipColor = 0xffe0e0e0;
    boolean insetPadding;

    // none is the only mode there is here: chips are plain labels that cannot be selected.
    public ChipCloudConfig selectMode(ChipCloud.SelectMode selectMode) {
        return this;
    }

    public ChipCloudConfig uncheckedChipColor(int color) {
        this.chipColor = color;
        return this;
    }

    public ChipCloudConfig useInsetPadding(boolean insetPadding) {
        this.insetPadding = insetPadding;
        return this;
    }
}
