/*
 * Parcelable pair of a module id and an activity id. writeToParcel and the Parcel constructor must
 * handle the two strings in the same order, moduleId first.
 */
package app.web.ui;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 模块化-ActivityInfo
 * <p>
 * 模块化-ActivityInfo
 * <p>
 */
public class ModuleActivityInfo implements Parcelable {
    //模块Id
    public String moduleId;
    //activityId
    public String activityId;

    public ModuleActivityInfo(Parcel in) {
        moduleId = in.readString();
        activityId = in.readString();
    }

    /**
     * Android's Parcelable contract requires this public static field. It rebuilds instances
     * through the Parcel constructor.
     */
    public static final Creator<ModuleActivityInfo> CREATOR = new Creator<ModuleActivityInfo>() {
        @Override
        public ModuleActivityInfo createFromParcel(Parcel in) {
            return new ModuleActivityInfo(in);
        }

        @Override
        public ModuleActivityInfo[] newArray(int size) {
            return new ModuleActivityInfo[size];
        }
    };

    @Override
    public String toString() {
        // Example output: "moduleId : m1, activityId : a2". Null fields print as null.
        return "moduleId : " + moduleId +
                ", activityId : " + activityId;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(moduleId);
        dest.writeString(activityId);
    }
}
