/*
 * Drives a barcode scanner and three LEDs through a `barcode` object by sending numeric commands
 * tagged with a device number. The constructor picks dev_num from a system property; Barcode_open
 * opens that device's port and powers the scanner, Barcode_StartScan and Barcode_StopScan switch
 * the trigger, and ReadBarcodeData holds the trigger, releases it and returns what read() gives.
 * Barcode_Close powers off and closes. bScanning and bStart are static, so all instances share
 * them, and bScanning keeps repeated start or stop calls from resending the trigger command.
 */
package com.lorreVan.barcodecontroll;

import android.os.SystemProperties;

import com.android.barcode;

public class BarcodeControll {
    /**
     * Command codes passed as the second argument of SetIoState; the LED set methods use the same
     * values as literals.
     */
    public final int IOCTRL_PMU_BARCODE_ON = 5;
    public final int IOCTRL_PMU_BARCODE_OFF = 6;
    public final int IOCTRL_PMU_BARCODE_TRIG_HIGH = 17;
    public final int IOCTRL_PMU_BARCODE_TRIG_LOW = 18;
    public final int IOCTRL_PMU_LED_RED_ON = 0x10001;
    public final int IOCTRL_PMU_LED_RED_OFF = 0x10002;
    public final int IOCTRL_PMU_LED_BLUE_ON = 0x10003;
    public final int IOCTRL_PMU_LED_BLUE_OFF = 0x10004;
    public final int IOCTRL_PMU_LED_GREEN_ON = 0x10005;
    public final int IOCTRL_PMU_LED_GREEN_OFF = 0x10006;

    public static boolean bScanning = false;
    public barcode mSerialPort = new barcode();
    public int dev_num = 0;
    /**
     * Set by Barcode_StartScan and cleared by Barcode_open and Barcode_Close; Barcode_StopScan
     * leaves it unchanged.
     */
    public static boolean bStart = false;


    // picks the device number from the device code property, defaulting to 1
    public BarcodeControll() {
        String bGeneric = "";

        bGeneric = SystemProperties.get("persist.idata.device.code", "");


        if(bGeneric.equals("ZH188V100")){
            dev_num = 1;

        } else if (bGeneric.equals("BW189V100")) {
            dev_num = 2;
        } else if (bGeneric.equals("SF186V100")) {
            dev_num = 3;
        } else if (bGeneric.equals("KB188V100")) {
            dev_num = 4;
        } else {
            dev_num = 1;
        }
    }

    // close barcode power
    private void Scan_power_Off() {
        mSerialPort.SetIoState(dev_num, IOCTRL_PMU_BARCODE_OFF);
    }

    // open barcode power
    private void Scan_power_On() {
        mSerialPort.SetIoState(dev_num, IOCTRL_PMU_BARCODE_ON);
    }


    public void Barcode_Close() {
        // Power off is sent through mSerialPort before it is closed; bScanning is left as is until
        // the next Barcode_open clears it.
        Scan_power_Off();
        mSerialPort.close();
        bStart = false;
    }

    public byte[] Barcode_Read() {
        return mSerialPort.read();
    }

    // start scan
    public void Barcode_StartScan() {
        bStart = true;
        if (!bScanning) {
            bScanning = true;
            // Device 4 uses the opposite trigger commands: start sends TRIG_HIGH there and
            // TRIG_LOW elsewhere, and Barcode_StopScan sends the reverse.
            if(dev_num == 4){
                mSerialPort.SetIoState(dev_num, IOCTRL_PMU_BARCODE_TRIG_HIGH);
            }else{
                mSerialPort.SetIoState(dev_num, IOCTRL_PMU_BARCODE_TRIG_LOW);
            }
        }
    }

    // stop scan
    public void Barcode_StopScan() {
        if (bScanning) {
            bScanning = false;
            if(dev_num == 4){
                mSerialPort.SetIoState(dev_num, IOCTRL_PMU_BARCODE_TRIG_LOW);
            }else{
                mSerialPort.SetIoState(dev_num, IOCTRL_PMU_BARCODE_TRIG_HIGH);
            }
        }
    }

    public void Barcode_open() {
        // The constructor only sets dev_num to 1 through 4, so one case always runs; each opens
        // its own device path with the same arguments 9600, 8, 'N', 1 and sends the trigger
        // command that Barcode_StartScan uses for that device.
        switch (dev_num) {
            case 1:
                mSerialPort.open("/dev/ttyMT3", 9600, 8, 'N', 1);
                mSerialPort.SetIoState(dev_num, IOCTRL_PMU_BARCODE_TRIG_LOW);
                break;
            case 2:
                mSerialPort.open("/dev/ttyMSM2", 9600, 8, 'N', 1);
                mSerialPort.SetIoState(dev_num, IOCTRL_PMU_BARCODE_TRIG_LOW);
                break;
            case 3:
                mSerialPort.open("/dev/mttyS21", 9600, 8, 'N', 1);
                mSerialPort.SetIoState(dev_num, IOCTRL_PMU_BARCODE_TRIG_LOW);
                break;
            case 4:
                mSerialPort.open("/dev/ttyMT0", 9600, 8, 'N', 1);
                mSerialPort.SetIoState(dev_num, IOCTRL_PMU_BARCODE_TRIG_HIGH);
            default:
                break;
        }

        // Both flags are cleared after opening so the next Barcode_StartScan sends its trigger
        // command even if an earlier scan left bScanning true.
        bScanning = false;
        bStart = false;
        Scan_power_On();
    }

    public byte[] ReadBarcodeData() {
        Barcode_StartScan();
        try {
            // The trigger is held for 600 ms and released before reading. An interrupt logs and
            // keeps the thread's interrupt flag set, so the hold is shorter.
            Thread.sleep(600);
        } catch (InterruptedException e) {
            e.printStackTrace();
            Thread.currentThread().interrupt();
        }
        Barcode_StopScan();
        // The buffer is read only after the trigger is released and is returned as read() gave it.
        byte[] mBuffer = Barcode_Read();
        if (new String(mBuffer).length() > 1){
            if (bStart){ }
        }

        return mBuffer;
    }

    // blue led control
    public void SetBlueState(boolean blueControll) {
        if (blueControll) {
            // The same values as IOCTRL_PMU_LED_BLUE_ON and IOCTRL_PMU_LED_BLUE_OFF.
            mSerialPort.SetIoState(dev_num, 0x10003);
        } else {
            mSerialPort.SetIoState(dev_num, 0x10004);
        }
    }

    // green led control
    public void SetGreenState(boolean greenControll) {
        // The same values as IOCTRL_PMU_LED_GREEN_ON and IOCTRL_PMU_LED_GREEN_OFF.
        if (greenControll) {
            mSerialPort.SetIoState(dev_num, 0x10005);
        } else {
            mSerialPort.SetIoState(dev_num, 0x10006);
        }
    }

    // red led control
    public void SetRedledState(boolean ledControll) {
        // The same values as IOCTRL_PMU_LED_RED_ON and IOCTRL_PMU_LED_RED_OFF.
        if (ledControll) {
            mSerialPort.SetIoState(dev_num, 0x10001);
        } else {
            mSerialPort.SetIoState(dev_num, 0x10002);
        }
    }
}
