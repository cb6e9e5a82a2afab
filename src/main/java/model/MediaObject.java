package model;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The page's pending media request (photo, video, file pick or image edit) and its result.
 * Built from the JSON given to takePhoto/takeVideo/editImageMarkup (keys named as the fields,
 * "callback" for callbackTemplate and "drzZone" for postUrl); kept across activity recreation as a
 * Parcelable.
 */
public class MediaObject implements Parcelable {
    /** Script template run when the media is ready; {0} is replaced by mediaUrl. */
    public String callbackTemplate;
    /** Asset id of the captured, picked or edited media (several ids are joined by ';'). */
    public String mediaUrl;
    /** Storage zone (DRZ) that picks the upload bucket. */
    public String postUrl;
    /** Sample size used when the image is stored (0 or less keeps the full size). */
    public int mediaType;
    /** The captured media is kept only temporarily. */
    public boolean temporary;
    /** The media is not posted for upload. */
    public boolean saved;
    public boolean nativeCapture;
    public int timeLimit;
    public boolean crop;
    public boolean allowEdit;
    public boolean multipleSelect;
    public boolean fromCamera;
    /** The camera writes into the shared media store instead of the app's own pictures folder. */
    public boolean captureFlag;
    /** The library pick goes through the document picker instead of the media picker. */
    public boolean useDocumentPicker;

    public MediaObject() {
    }

    public MediaObject(String json) throws JSONException {
        JSONObject jsonObject = new JSONObject(json);
        this.callbackTemplate = jsonObject.optString("callback", null);
        this.mediaUrl = jsonObject.optString("mediaUrl", null);
        this.postUrl = jsonObject.optString("drzZone", null);
        this.mediaType = jsonObject.optInt("mediaType", 0);
        this.temporary = jsonObject.optBoolean("temporary", false);
        this.saved = jsonObject.optBoolean("saved", false);
        this.nativeCapture = jsonObject.optBoolean("nativeCapture", false);
        this.timeLimit = jsonObject.optInt("timeLimit", 0);
        this.crop = jsonObject.optBoolean("crop", false);
        this.allowEdit = jsonObject.optBoolean("allowEdit", false);
        this.multipleSelect = jsonObject.optBoolean("multipleSelect", false);
        this.fromCamera = jsonObject.optBoolean("fromCamera", false);
        this.captureFlag = jsonObject.optBoolean("captureFlag", false);
        this.useDocumentPicker = jsonObject.optBoolean("useDocumentPicker", false);
    }

    protected MediaObject(Parcel in) {
        this.callbackTemplate = in.readString();
        this.mediaUrl = in.readString();
        this.postUrl = in.readString();
        this.mediaType = in.readInt();
        this.timeLimit = in.readInt();
        boolean[] flags = new boolean[9];
        in.readBooleanArray(flags);
        this.temporary = flags[0];
        this.saved = flags[1];
        this.nativeCapture = flags[2];
        this.crop = flags[3];
        this.allowEdit = flags[4];
        this.multipleSelect = flags[5];
        this.fromCamera = flags[6];
        this.captureFlag = flags[7];
        this.useDocumentPicker = flags[8];
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.callbackTemplate);
        dest.writeString(this.mediaUrl);
        dest.writeString(this.postUrl);
        dest.writeInt(this.mediaType);
        dest.writeInt(this.timeLimit);
        dest.writeBooleanArray(new boolean[]{this.temporary, this.saved, this.nativeCapture, this.crop,
                this.allowEdit, this.multipleSelect, this.fromCamera, this.captureFlag,
                this.useDocumentPicker});
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<MediaObject> CREATOR = new Creator<MediaObject>() {
        @Override
        public MediaObject createFromParcel(Parcel in) {
            return new MediaObject(in);
        }

        @Override
        public MediaObject[] newArray(int size) {
            return new MediaObject[size];
        }
    };
}
