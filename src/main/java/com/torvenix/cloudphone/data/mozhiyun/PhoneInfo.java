package com.torvenix.cloudphone.data.mozhiyun;

/**
 * A phone model a cloud phone can take on (device master).
 */
public class PhoneInfo {
    private int id;
    private String brand;
    private String model;
    private String manufacturer;
    private String androidVersion;

    public int getId() {
        return id;
    }

    public String getBrand() {
        return brand;
    }

    public String getModel() {
        return model;
    }

    public String getManufacturer() {
        return manufacturer;
    }

    public String getAndroidVersion() {
        return androidVersion;
    }
}
