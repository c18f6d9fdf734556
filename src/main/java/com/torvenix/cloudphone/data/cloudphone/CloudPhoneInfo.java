/*
 * Models one page of a cloud phone list response. The paging counters and the status sit in plain
 * fields, while the list itself arrives as encrypted text in content. getContent decrypts that
 * text with CryptoUtils, parses it with Gson through ContentWrapper into ContentBean items, and
 * keeps the first successful result in temp so later calls skip the work. Each ContentBean holds
 * the server data for one cloud phone plus UI flags such as loading, selection and connecting
 * state, and it can be passed between Android components as a Parcelable. getAccessInfo and
 * getSpec never return null, and getPhoneId falls back to phoneNo.
 */
package com.torvenix.cloudphone.data.cloudphone;

import android.graphics.Bitmap;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.torvenix.cloudphone.data.cloudphone.authorize.Authorition;
import com.torvenix.cloudphone.data.cloudphone.group.AccessInfo;
import com.torvenix.cloudphone.data.cloudphone.group.Spec;
import com.torvenix.cloudphone.util.CryptoUtils;

import java.util.ArrayList;
import java.util.List;

public class CloudPhoneInfo {

    /**
     * Encrypted Base64 text as received from the server. No getter exposes it, and getContent is
     * its only reader, turning it into the item list.
     */
    private String content;

    /**
     * These paging values are copied as they are from the response, and nothing in this class
     * checks them against the length of the decrypted list.
     */
    private int pageNum;
    private int pageSize;
    private int pages;
    private int size;
    private int status;
    private int total;

    /**
     * 解密 content 后解析为云机列表，解析成功的结果会被缓存
     */
    public List<ContentBean> getContent() {
        // A non-null cache means an earlier call parsed successfully. The same list instance is
        // returned rather than a copy, so any change a caller makes to it is seen by every later
        // call.
        if (temp != null) {
            return temp;
        }
        // Decryption runs again on each call until a parse succeeds, because none of the failure
        // paths below fill temp.
        String datas = CryptoUtils.decryptBase64WithKey(content, "YOUR_CONTENT_KEY");
        try {
            Gson gson = new Gson();
            // Gson maps JSON keys to fields by name, so the decrypted text must be an object whose
            // "content" key holds an array of items. Renaming a ContentBean field changes which
            // key fills it.
            ContentWrapper wrapper = gson.fromJson(datas, ContentWrapper.class);
            // A null result, or an object with no content array, yields a fresh empty list that is
            // not cached, so the next call tries again.
            if (wrapper != null && wrapper.content != null) {
                temp = wrapper.content;
                return temp;
            }
            return new ArrayList<>();
        } catch (Exception e) {
            e.printStackTrace();
            return new ArrayList<>();
        }
    }

    /**
     * Holds the parsed list after the first successful parse and stays null until then. It is
     * assigned only in getContent, so once set it stays for the life of this object.
     */
    private List<ContentBean> temp;

    /**
     * Gson target for the decrypted text, which wraps the item array under a single "content" key.
     */
    public static class ContentWrapper {
        public List<ContentBean> content;
    }

    public int getPageNum() {
        return pageNum;
    }

    public int getPageSize() {
        return pageSize;
    }

    public int getPages() {
        return pages;
    }

    public int getSize() {
        return size;
    }

    public int getStatus() {
        return status;
    }

    public int getTotal() {
        return total;
    }

    public void setPageNum(int pageNum) {
        this.pageNum = pageNum;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public void setPages(int pages) {
        this.pages = pages;
    }

    public void setSize(int size) {
        this.size = size;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    /**
     * Gson builds each entry through the public no-arg constructor, so the field initialisers
     * apply. Keys missing from the JSON leave the strings at "" and leave isShowLoading and
     * isSelected at true, while an explicit JSON null replaces them with null.
     */
    public static class ContentBean implements Parcelable {

        /**
         * 云机来源
         */
        private int  source;
        /**
         * 计费标识
         */
        private int  billingId;
        /**
         * 结束时间
         */
        private String endTime = "";
        /**
         * 实例ID
         */
        private String   instanceId = "";
        /**
         * 主键id
         */
        private long     id;
        private String     name = "";
        /**
         * 关联云机ID
         */
        private String    phoneId = "";
        /**
         * 关联云机编号
         */
        private String   phoneNo = "";
        /**
         * 手机唯一标识
         */
        private String   phoneToken = "";
        /**
         * 剩余时间
         */
        private String   remainTimeStr = "";
        /**
         * 授权信息
         */
        private Authorition authorition;
        /**
         * 服务器ID
         */
        private String   serverId;
        /**
         * 状态
         */
        private int      status;
        /**
         * 类型
         */
        private int      type;
        /**
         * 云机镜像id
         */
        private long      phoneImageId;
        /**
         * 云机Id
         */
        private int       cloudPhoneId;
        /**
         * 维护状态
         */
        private int       maintenanceStatus;
        /**
         * 是否允许续费
         */
        private boolean allowRenewal;
        /**
         * 是否正在进入云机
         */
        private boolean isConnecting;
        /**
         * 是否显示控制遮罩
         */
        private boolean showControlMask;
        /**
         * 云机截图地址
         */
        private String  screenshotUrl;
        /**
         * 服务器地址信息
         */
        private String  peerId;
        /**
         * 服务器地址信息
         */
        private int     port;
        /**
         * 云机截图内容
         */
        private Bitmap  screenCaptureInfo;
        /**
         * 是否已进入此云机
         */
        private boolean enterDevice;
        /**
         * 云机截图文件名
         */
        private String  screenshotFileName;
        /**
         * 是否显示加载中
         */
        private boolean isShowLoading = true;
        /**
         * 是否选中此云机，默认选中
         */
        private boolean isSelected=true;
        /**
         * Neither of these flags is written to a parcel, so both read back as false after
         * unparcelling.
         */
        private boolean isChecked;
        private boolean isChecked1;

        /**
         * Both fields stay null when the JSON lacks their keys, so read them through the getters
         * below rather than directly.
         */
        private AccessInfo accessInfo;
        private Spec       spec;

        public AccessInfo getAccessInfo() {
            // The substitute is not stored. Each call on a null field returns a new empty
            // AccessInfo, and any change made to it is lost; call setAccessInfo to keep one.
            if (accessInfo == null) {
                return new AccessInfo();
            }
            return accessInfo;
        }

        public boolean getAllowRenewal() {
            return allowRenewal;
        }

        public Authorition getAuthorition() {
            return authorition;
        }

        public String getBillingIcon() {
            return billingIcon;
        }

        public int getBillingId() {
            return billingId;
        }

        public String getBillingName() {
            return billingName;
        }

        public int getCloudPhoneId() {
            return cloudPhoneId;
        }

        public String getEndTime() {
            return endTime;
        }

        public long getId() {
            return id;
        }

        public String getInstanceId() {
            return instanceId;
        }

        public int getMaintenanceStatus() {
            return maintenanceStatus;
        }

        public String getName() {
            return name;
        }

        public String getPeerId() {
            return peerId;
        }

        public String getPhoneId() {
            // isEmpty treats both null and "" as empty, so phoneId "" with phoneNo "A1" returns
            // "A1". When both are empty, phoneNo itself is returned, which may be null or "".
            if (TextUtils.isEmpty(phoneId)) {
                return phoneNo;
            }
            return phoneId;
        }

        public long getPhoneImageId() {
            return phoneImageId;
        }

        public String getPhoneNo() {
            return phoneNo;
        }

        public String getPhoneToken() {
            return phoneToken;
        }

        public int getPort() {
            return port;
        }

        public String getRemainTimeStr() {
            return remainTimeStr;
        }

        public int getRunningStatus() {
            return runningStatus;
        }

        public Bitmap getScreenCaptureInfo() {
            return screenCaptureInfo;
        }

        public String getScreenshotFileName() {
            return screenshotFileName;
        }

        public String getScreenshotUrl() {
            return screenshotUrl;
        }

        public String getServerId() {
            return serverId;
        }

        public int getSource() {
            return source;
        }

        public Spec getSpec() {
            // Unlike getAccessInfo, this stores the default Spec. Later calls return the same
            // instance, changes to it persist, and the log line fires only on the first call for a
            // missing spec.
            if (spec == null) {
                Log.d("spec", "spec is null");
                spec = new Spec();
            }
            return spec;
        }

        public int getStatus() {
            return status;
        }

        public int getType() {
            return type;
        }

        public boolean isChecked() {
            return isChecked;
        }

        public boolean isChecked1() {
            return isChecked1;
        }

        public boolean isConnecting() {
            return isConnecting;
        }

        public boolean isEnterDevice() {
            return enterDevice;
        }

        public boolean isSelected() {
            return isSelected;
        }

        public boolean isShowControlMask() {
            return showControlMask;
        }

        public boolean isShowLoading() {
            return isShowLoading;
        }

        public void setAccessInfo(AccessInfo accessInfo) {
            this.accessInfo = accessInfo;
        }

        public void setAllowRenewal(boolean allowRenewal) {
            this.allowRenewal = allowRenewal;
        }

        public void setAuthorition(Authorition authorition) {
            this.authorition = authorition;
        }

        public void setBillingIcon(String billingIcon) {
            this.billingIcon = billingIcon;
        }

        public void setBillingId(int billingId) {
            this.billingId = billingId;
        }

        public void setBillingName(String billingName) {
            this.billingName = billingName;
        }

        public void setChecked(boolean checked) {
            isChecked = checked;
        }

        public void setChecked1(boolean checked1) {
            isChecked1 = checked1;
        }

        public void setCloudPhoneId(int cloudPhoneId) {
            this.cloudPhoneId = cloudPhoneId;
        }

        public void setConnecting(boolean connecting) {
            isConnecting = connecting;
        }

        public void setEndTime(String endTime) {
            this.endTime = endTime;
        }

        public void setEnterDevice(boolean enterDevice) {
            this.enterDevice = enterDevice;
        }

        public void setId(long id) {
            this.id = id;
        }

        public void setInstanceId(String instanceId) {
            this.instanceId = instanceId;
        }

        public void setMaintenanceStatus(int maintenanceStatus) {
            this.maintenanceStatus = maintenanceStatus;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setPeerId(String peerId) {
            this.peerId = peerId;
        }

        public void setPhoneId(String phoneId) {
            this.phoneId = phoneId;
        }

        public void setPhoneImageId(long phoneImageId) {
            this.phoneImageId = phoneImageId;
        }

        public void setPhoneNo(String phoneNo) {
            this.phoneNo = phoneNo;
        }

        public void setPhoneToken(String phoneToken) {
            this.phoneToken = phoneToken;
        }

        public void setPort(int port) {
            this.port = port;
        }

        public void setRemainTimeStr(String remainTimeStr) {
            this.remainTimeStr = remainTimeStr;
        }

        public void setRunningStatus(int runningStatus) {
            this.runningStatus = runningStatus;
        }

        public void setScreenCaptureInfo(Bitmap screenCaptureInfo) {
            this.screenCaptureInfo = screenCaptureInfo;
        }

        public void setScreenshotFileName(String screenshotFileName) {
            this.screenshotFileName = screenshotFileName;
        }

        public void setScreenshotUrl(String screenshotUrl) {
            this.screenshotUrl = screenshotUrl;
        }

        public void setSelected(boolean selected) {
            isSelected = selected;
        }

        public void setServerId(String serverId) {
            this.serverId = serverId;
        }

        public void setShowControlMask(boolean showControlMask) {
            this.showControlMask = showControlMask;
        }

        public void setShowLoading(boolean showLoading) {
            isShowLoading = showLoading;
        }

        public void setSource(int source) {
            this.source = source;
        }

        public void setSpec(Spec spec) {
            this.spec = spec;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public void setType(int type) {
            this.type = type;
        }
        /**
         * 计费图标
         */
        private String billingIcon;
        /**
         * 计费名称
         */
        private String billingName;
        /**
         * runningStatus is filled by Gson but is neither parcelled nor shown in toString. An
         * unparcelled copy therefore holds 0.
         */
        private int    runningStatus;

        /**
         * Gson uses this no-arg constructor, which keeps the field defaults above in force for
         * items it creates.
         */
        public ContentBean() {
        }

        @Override
        public String toString() {
            // Gives a partial view of the entry. It includes the Bitmap's own toString, but leaves
            // out allowRenewal, isConnecting, peerId, enterDevice, screenshotFileName, isChecked1,
            // accessInfo, spec, billingIcon, billingName and runningStatus.
            return "ContentBean{" + "id=" + id + ", cloudPhoneId=" + cloudPhoneId + ", instanceId='" + instanceId + '\'' + ", endTime='" + endTime + '\'' + ", name='" + name + '\'' + ", phoneId='" + phoneId + '\'' + ", phoneNo='" + phoneNo + '\'' + ", phoneToken='" + phoneToken + '\'' + ", remainTimeStr='" + remainTimeStr + '\'' + ", authorition=" + authorition + ", source=" + source + ", serverId='" + serverId + '\'' + ", status=" + status + ", type=" + type + ", phoneImageId=" + phoneImageId + ", maintenanceStatus=" + maintenanceStatus + ", showControlMask=" + showControlMask + ", screenshotUrl='" + screenshotUrl + '\'' + ", port=" + port + ", billingId=" + billingId + ", screenCaptureInfo=" + screenCaptureInfo + ", isShowLoading=" + isShowLoading + ", isSelected=" + isSelected + ", isChecked=" + isChecked + '}';
        }

        /*

        Parcelable

         */
        @Override
        public int describeContents() {
            // Returning 0 tells Android the parcel carries no file descriptors.
            return 0;
        }

        /**
         * Only the fields written below survive a round trip. id, peerId, screenshotUrl,
         * screenshotFileName, the Bitmap, runningStatus and the isConnecting, showControlMask,
         * enterDevice and both checked flags come back holding their field defaults.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // The write order is the format. The Parcel constructor must read the same types in
            // the same order, so adding, removing or reordering a value here needs the matching
            // change there, or every later value is read out of step.
            dest.writeLong(this.phoneImageId);
            dest.writeInt(this.cloudPhoneId);
            dest.writeInt(this.maintenanceStatus);
            // allowRenewal is written with writeInt, while isShowLoading and isSelected are
            // written with writeByte. Each read must use the matching call.
            dest.writeInt(this.allowRenewal ? 1 : 0);
            dest.writeString(this.endTime);
            dest.writeString(this.instanceId);
            dest.writeString(this.name);
            dest.writeString(this.phoneId);
            dest.writeString(this.phoneNo);
            dest.writeString(this.phoneToken);
            dest.writeString(this.remainTimeStr);
            dest.writeString(this.serverId);
            dest.writeInt(this.status);
            dest.writeInt(this.type);
            dest.writeInt(this.billingId);
            dest.writeInt(this.port);
            dest.writeInt(this.source);
            dest.writeString(this.billingIcon);
            dest.writeString(this.billingName);
            dest.writeByte(this.isShowLoading ? (byte) 1 : (byte) 0);
            dest.writeByte(this.isSelected ? (byte) 1 : (byte) 0);
            // writeParcelable accepts null and records it so that it reads back as null. These
            // three types must implement Parcelable for these calls to compile.
            dest.writeParcelable(this.authorition, 0);
            dest.writeParcelable(this.accessInfo, 0);
            dest.writeParcelable(this.spec, 0);
        }

        /**
         * Field initialisers run before this body, but each field read here is overwritten.
         * isShowLoading and isSelected therefore take the sent values instead of their true
         * defaults.
         */
        protected ContentBean(Parcel in) {
            this.phoneImageId = in.readLong();
            this.cloudPhoneId = in.readInt();
            this.maintenanceStatus = in.readInt();
            this.allowRenewal = in.readInt() == 1;
            this.endTime = in.readString();
            this.instanceId = in.readString();
            this.name = in.readString();
            this.phoneId = in.readString();
            this.phoneNo = in.readString();
            this.phoneToken = in.readString();
            this.remainTimeStr = in.readString();
            this.serverId = in.readString();
            this.status = in.readInt();
            this.type = in.readInt();
            this.billingId = in.readInt();
            this.port = in.readInt();
            this.source = in.readInt();
            this.billingIcon = in.readString();
            this.billingName = in.readString();
            this.isShowLoading = in.readByte() != 0;
            this.isSelected = in.readByte() != 0;
            // Each class loader is taken from the expected type so that the nested object can be
            // recreated.
            this.authorition = in.readParcelable(Authorition.class.getClassLoader());
            this.accessInfo = in.readParcelable(AccessInfo.class.getClassLoader());
            this.spec = in.readParcelable(Spec.class.getClassLoader());
        }

        /**
         * Android finds this field by name to rebuild ContentBean objects from a parcel, so it
         * must stay public, static, final and named CREATOR.
         */
        public static final Creator<ContentBean> CREATOR = new Creator<ContentBean>() {
            @Override
            public ContentBean createFromParcel(Parcel source) {
                return new ContentBean(source);
            }

            @Override
            public ContentBean[] newArray(int size) {
                // Returns an array of the requested size in which every slot is null.
                return new ContentBean[size];
            }
        };
    }
}
