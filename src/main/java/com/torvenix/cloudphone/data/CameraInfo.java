/*
 * Plain holder for capture-device settings: a device type, facing, frame width and height, a start
 * value and a type string, plus audio channel count, sample width and sample rate. Every field has
 * a matching getter and setter that store and return the value with no checks.
 */
package com.torvenix.cloudphone.data;

public class CameraInfo {
    private int devtype;
    private int facing;
    private int width;
    private int height;
    private int start;
    private String typestr;
    /**
     * Unlike the other fields, the three audio fields are public, so callers can set them without
     * the setters; every int reads 0 until set, and typestr reads null.
     */
    public int channels;
    public int bits_per_sample;
    public int sample_rate;


    public int getBits_per_sample() {
        return bits_per_sample;
    }

    public int getChannels() {
        return channels;
    }

    public int getDevtype() {
        return devtype;
    }

    public int getFacing() {
        return facing;
    }

    public int getHeight() {
        return height;
    }

    public int getSample_rate() {
        return sample_rate;
    }

    public int getStart() {
        return start;
    }

    public String getTypestr() {
        return typestr;
    }

    public int getWidth() {
        return width;
    }

    public void setBits_per_sample(int bits_per_sample) {
        this.bits_per_sample = bits_per_sample;
    }

    public void setChannels(int channels) {
        this.channels = channels;
    }

    public void setDevtype(int devtype) {
        this.devtype = devtype;
    }

    public void setFacing(int facing) {
        this.facing = facing;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public void setSample_rate(int sample_rate) {
        this.sample_rate = sample_rate;
    }

    public void setStart(int start) {
        this.start = start;
    }

    public void setTypestr(String typestr) {
        this.typestr = typestr;
    }

    public void setWidth(int width) {
        this.width = width;
    }
}
