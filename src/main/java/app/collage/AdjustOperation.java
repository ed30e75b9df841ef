/*
 * Holds seven color-adjustment values for an editor GL view and hands them to an AdjustFilter that
 * renders the loaded image. Setters and getters touch only this view's fields. Nothing reaches the
 * filter until applyParameters copies all seven values and asks for a redraw. addImageFiles builds
 * one AdjustFilter per file on the GL thread and makes the first one the active filter, so
 * applyParameters works only after that queued task has run.
 */
package app.collage;

import android.util.Log;

import java.io.File;

import app.filter.AdjustFilter;
import app.filter.ImageItem;
import app.listener.CameraOptionListener;
import ui.activity.EditorActivity;

public final class AdjustOperation extends EditorBaseGLView {
    public float blueShift;
    public float brightness;
    public float contrast;
    public float greenShift;
    public float redShift;
    public float saturation;
    public float vignette;

    /**
     * Logs the values before overwriting them, then restores the neutral set: brightness, contrast
     * and saturation at 1, and vignette and the three shifts at 0. The filter keeps its old values
     * until applyParameters runs.
     */
    public final void resetParameters() {
        final StringBuilder sb = new StringBuilder();
        sb.append(" Adjust Parameters1: contrast:");
        sb.append(this.contrast);
        sb.append(" brightness:");
        sb.append(this.brightness);
        sb.append(" saturation:");
        sb.append(this.saturation);
        sb.append(" vignette:");
        sb.append(this.vignette);
        Log.d("AdjustBaseGLSV", sb.toString());
        final StringBuilder shiftInfo = new StringBuilder();
        shiftInfo.append(" Adjust Parameters2: redshift:");
        shiftInfo.append(this.redShift);
        shiftInfo.append(" greenshift:");
        shiftInfo.append(this.greenShift);
        shiftInfo.append(" blueshift:");
        shiftInfo.append(this.blueShift);
        Log.d("AdjustBaseGLSV", shiftInfo.toString());

        this.brightness = 1.0f;
        this.contrast = 1.0f;
        this.saturation = 1.0f;
        this.vignette = 0.0f;
        this.redShift = 0.0f;
        this.greenShift = 0.0f;
        this.blueShift = 0.0f;
    }

    /**
     * Copies every field into the active filter in one pass, then requests a render, so a changed
     * value shows only after this call. The cast needs filter to already be an AdjustFilter.
     */
    public final void applyParameters() {
        final AdjustFilter adjustFilter = (AdjustFilter) this.filter;
        adjustFilter.brightness = this.brightness;
        adjustFilter.contrast = this.contrast;
        adjustFilter.saturation = this.saturation;
        adjustFilter.vignette = this.vignette;
        adjustFilter.redShift = this.redShift;
        adjustFilter.greenShift = this.greenShift;
        adjustFilter.blueShift = this.blueShift;
        this.requestRender();
    }

    public AdjustOperation(final EditorActivity editorActivity, final CameraOptionListener cameraOptionListener) {
        super(editorActivity, cameraOptionListener);
        // Without this call brightness, contrast and saturation would start at Java's default of 0
        // instead of 1. The log written here therefore prints zeros.
        this.resetParameters();
    }

    public float getBlueShift() {
        return this.blueShift;
    }

    public float getBrightness() {
        return this.brightness;
    }

    public float getContrast() {
        return this.contrast;
    }

    public float getGreenShift() {
        return this.greenShift;
    }

    public float getRedShift() {
        return this.redShift;
    }

    public float getSaturation() {
        return this.saturation;
    }

    public float getVignette() {
        return this.vignette;
    }

    @Override
    public final void addImageFiles(final File[] array) {
        this.queueEvent(new Runnable() {
            @Override
            public final void run() {
                // A null or empty array changes nothing. Each filter gets the current view size
                // and the list size at that moment, so with 2 items already present, three new
                // files are given 2, 3 and 4.
                if (array != null && array.length > 0) {
                    for (File file : array) {
                        final String absolutePath = file.getAbsolutePath();
                        final AdjustFilter adjustFilter = new AdjustFilter((int) AdjustOperation.this.width, (int) AdjustOperation.this.height, AdjustOperation.this.items.size(), absolutePath);
                        AdjustOperation.this.items.add(adjustFilter);
                    }
                    // filter is always the first item, even after later calls.
                    AdjustOperation.this.filter = (ImageItem) AdjustOperation.this.items.get(0);
                }
            }
        });
    }

    /**
     * Each setter only stores its value; applyParameters pushes it to the filter.
     */
    public void setBlueShift(final float blueShift) {
        this.blueShift = blueShift;
    }

    public void setBrightness(final float brightness) {
        this.brightness = brightness;
    }

    public void setContrast(final float contrast) {
        this.contrast = contrast;
    }

    public void setGreenShift(final float greenShift) {
        this.greenShift = greenShift;
    }

    public void setRedShift(final float redShift) {
        this.redShift = redShift;
    }

    public void setSaturation(final float saturation) {
        this.saturation = saturation;
    }

    public void setVignette(final float vignette) {
        this.vignette = vignette;
    }
}
