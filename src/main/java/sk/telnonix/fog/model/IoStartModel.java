package sk.telnonix.fog.model;

import com.fasterxml.jackson.annotation.JsonIgnore;

import sk.telnonix.fog.io.IPutTextListener;
import sk.telnonix.fog.io.IioStartCallback;

/**
 * What an IO screen is started with and returns; travels as JSON in the "IoStartModel" extra.
 * The callback and the listener are objects of the requester, so they stay out of the JSON; the
 * listener is kept for the process, where the IO screen the requester starts reads it.
 */
public class IoStartModel {
    private static IPutTextListener putTextListener;

    private boolean export;
    private String text;
    private String objectTypes;
    private int ioTextViewId;
    private String gainedText;
    private boolean saveAsBase64;
    private IioStartCallback ioStartCallback;

    public boolean isExport() {
        return export;
    }

    public void setExport(boolean export) {
        this.export = export;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getObjectTypes() {
        return objectTypes;
    }

    public void setObjectTypes(String objectTypes) {
        this.objectTypes = objectTypes;
    }

    public int getIoTextViewId() {
        return ioTextViewId;
    }

    public void setIoTextViewId(int ioTextViewId) {
        this.ioTextViewId = ioTextViewId;
    }

    public String getGainedText() {
        return gainedText;
    }

    public void setGainedText(String gainedText) {
        this.gainedText = gainedText;
    }

    public boolean isSaveAsBase64() {
        return saveAsBase64;
    }

    public void setSaveAsBase64(boolean saveAsBase64) {
        this.saveAsBase64 = saveAsBase64;
    }

    @JsonIgnore
    public IioStartCallback getIoStartCallback() {
        return ioStartCallback;
    }

    @JsonIgnore
    public IPutTextListener getPutTextListener() {
        return putTextListener;
    }

    @JsonIgnore
    public void setPutTextListener(IPutTextListener listener) {
        putTextListener = listener;
    }
}
