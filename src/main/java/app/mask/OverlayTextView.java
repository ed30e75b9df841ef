/*
 * A text or sticker layer that can be moved and resized over a picture. It fills its parent but
 * draws only a content box: the box centre is stored as fractions of the view size, and its size
 * grows with scale. Touches that start inside the box drag it with one finger or pinch-scale it
 * with two, while touches starting outside return false so the views below receive them. Every
 * event also goes to a GestureDetector, whose single tap reaches onTap to select the overlay or
 * open the host's text editor. Each setter stores its value and calls invalidate so that onDraw
 * repaints with it.
 */
package app.mask;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import app.editor.BlenderResources;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.io.IOException;
import java.io.InputStream;

/**
 * A text or sticker laid over an editor's picture, inside BlenderResources.container: it fills the
 * container and draws its content box where it was dragged. A tap selects it (the active overlay
 * shows a dashed frame); a tap on the selected text opens the text editor on it.
 */
public class OverlayTextView extends View {
    /**
     * Selection state; the dashed frame is drawn only while this and isResponse are both true.
     */
    public boolean active = false;
    /** Whether touches move and select it; off while the text editor previews it. */
    public boolean isResponse = true;

    public String text = "";
    public String imageUrl = null;
    public Bitmap image = null;
    public int fontNum = 0;
    public float textAlpha = 1f;
    public int textColor = Color.WHITE;
    public float shadowAlpha = 1f;
    /** Shadow offset from -1 to 1 of a quarter of the text size. */
    public float shadowSize = 0f;
    public int shadowColor = Color.BLACK;
    /** Background picture behind the text, 0..8, or -1 for none. */
    public int textBackground = -1;
    public Bitmap backgroundImage = null;

    /** Centre of the content box, in fractions of the view; its scale. */
    public float centerX = 0.5f;
    public float centerY = 0.5f;
    public float scale = 1f;

    /**
     * Shared by getContentBox for measuring and by onDraw for painting, so both see the same size
     * and typeface.
     */
    public Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public Paint framePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public GestureDetector tapDetector;
    /**
     * Pointer position at the previous drag step; drag deltas are taken from it.
     */
    public float lastX;
    public float lastY;
    /**
     * Finger distance at the previous pinch step; 0 means no pinch is running.
     */
    public float lastSpan;
    public boolean dragging = false;

    public OverlayTextView(Context context) {
        super(context);
        // Filling the parent lets the box be dragged anywhere; onTouchEvent limits touches to the
        // box itself.
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        framePaint.setStyle(Paint.Style.STROKE);
        framePaint.setStrokeWidth(3);
        framePaint.setColor(Color.WHITE);
        framePaint.setPathEffect(new DashPathEffect(new float[]{12, 8}, 0));
        tapDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapUp(MotionEvent event) {
                onTap();
                // Returning true marks the tap as handled; the tap is acted on only through onTap.
                return true;
            }
        });
    }

    /** A sticker: the picture at imageUrl (any image loader URI), loaded in the background. */
    public OverlayTextView(Context context, String imageUrl) {
        this(context);
        this.imageUrl = imageUrl;
        String uri = imageUrl.contains("://") ? imageUrl : "file://" + imageUrl;
        ImageLoader.getInstance().loadImage(uri, new SimpleImageLoadingListener() {
            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                // Arrives after loading finishes; until then getContentBox sizes the sticker with
                // an aspect of 1.
                image = loadedImage;
                invalidate();
            }
        });
        setActive(true);
    }

    public void setActive(boolean active) {
        this.active = active;
        // Deactivating does not clear BlenderResources.activeOverlay, so only activation writes
        // that global.
        if (active) {
            BlenderResources.activeOverlay = this;
        }
        invalidate();
    }

    public void setIsResponse(boolean isResponse) {
        this.isResponse = isResponse;
    }

    public void setText(String text) {
        this.text = text;
        invalidate();
    }

    public String getText() {
        return text;
    }

    public void setFont(int fontNum) {
        this.fontNum = fontNum;
        // fontNum must be a valid index into fontFiles; a null entry there selects the default
        // bold typeface.
        String file = BlenderResources.fontFiles[fontNum];
        textPaint.setTypeface(file == null ? Typeface.DEFAULT_BOLD : Typeface.createFromAsset(getContext().getAssets(), "fonts/" + file));
        invalidate();
    }

    public int getFontNum() {
        return fontNum;
    }

    public void setTextAlpha(float textAlpha) {
        this.textAlpha = textAlpha;
        invalidate();
    }

    public float getTextAlpha() {
        return textAlpha;
    }

    /** The whole overlay's opacity (the view's alpha). */
    public float getMyAlpha() {
        return getAlpha();
    }

    public void setTextColor(int textColor) {
        this.textColor = textColor;
        invalidate();
    }

    public int getTextColor() {
        return textColor;
    }

    public void setShadowAlpha(float shadowAlpha) {
        this.shadowAlpha = shadowAlpha;
        invalidate();
    }

    public float getShadowAlpha() {
        return shadowAlpha;
    }

    public void setShadowSize(float shadowSize) {
        this.shadowSize = shadowSize;
        invalidate();
    }

    public float getShadowSize() {
        return shadowSize;
    }

    public void setShadowColor(int shadowColor) {
        this.shadowColor = shadowColor;
        invalidate();
    }

    public int getShadowColor() {
        return shadowColor;
    }

    public void setTextBackground(int textBackground) {
        this.textBackground = textBackground;
        // Cleared first, so that -1 or a failed asset load leaves the text with no background.
        backgroundImage = null;
        if (textBackground >= 0) {
            try (InputStream in = getContext().getAssets().open("images/ground/ground_" + textBackground + ".png")) {
                backgroundImage = BitmapFactory.decodeStream(in);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        invalidate();
    }

    public int getTextBackground() {
        return textBackground;
    }

    /** The content box in view coordinates: the sticker, or the text with a margin. */
    public RectF getContentBox() {
        float width;
        float height;
        if (imageUrl != null) {
            // A sticker is a third of the view's shorter side wide, times scale, and keeps the
            // image's proportions: a 1080x1920 view with a 200x100 image at scale 1 gives 360 by
            // 180.
            float side = Math.min(getWidth(), getHeight()) / 3f;
            float aspect = image == null ? 1f : (float) image.getHeight() / image.getWidth();
            width = side * scale;
            height = side * aspect * scale;
        } else {
            textPaint.setTextSize(getTextSize());
            Paint.FontMetrics metrics = textPaint.getFontMetrics();
            // Empty text is measured as one space so the box keeps a size to tap; half a text size
            // is added to the width and a quarter to the height as margin.
            width = textPaint.measureText(text.isEmpty() ? " " : text) + getTextSize() / 2;
            height = metrics.descent - metrics.ascent + getTextSize() / 4;
        }
        float x = centerX * getWidth();
        float y = centerY * getHeight();
        return new RectF(x - width / 2, y - height / 2, x + width / 2, y + height / 2);
    }

    public float getTextSize() {
        // Text size follows view width, so a 1080-wide view at scale 1 gives 108 px.
        return getWidth() / 10f * scale;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        RectF box = getContentBox();
        if (imageUrl != null) {
            if (image != null) {
                canvas.drawBitmap(image, null, box, null);
            }
        } else {
            if (backgroundImage != null) {
                canvas.drawBitmap(backgroundImage, null, box, null);
            }
            textPaint.setTextSize(getTextSize());
            textPaint.setTextAlign(Paint.Align.CENTER);
            Paint.FontMetrics metrics = textPaint.getFontMetrics();
            // Ascent is negative, so subtracting half of ascent plus descent centres the glyphs on
            // the box's centre line.
            float baseline = box.centerY() - (metrics.ascent + metrics.descent) / 2;
            if (shadowSize != 0) {
                // With shadowSize 1 and a 108 px text size, the shadow shifts 27 px right and
                // down; negative values move it up and left.
                float offset = shadowSize * getTextSize() / 4;
                textPaint.setColor(shadowColor);
                // setColor also resets alpha, so alpha is set afterwards; multiplying by textAlpha
                // makes the shadow fade along with the text.
                textPaint.setAlpha((int) (255 * shadowAlpha * textAlpha));
                canvas.drawText(text, box.centerX() + offset, baseline + offset, textPaint);
            }
            textPaint.setColor(textColor);
            textPaint.setAlpha((int) (255 * textAlpha));
            canvas.drawText(text, box.centerX(), baseline, textPaint);
        }
        if (active && isResponse) {
            canvas.drawRect(box, framePaint);
        }
    }

    /** Selects this overlay alone; a tap on the selected text opens the host's text editor on it. */
    public void onTap() {
        // the editor opens only while no other editing panel is open
        if (active && imageUrl == null && BlenderResources.fragment == null) {
            BlenderResources.activeOverlay = this;
            if (BlenderResources.mainActivity != null) {
                // Hosts are tried in this order, and only the first one that is set opens its
                // editor.
                BlenderResources.mainActivity.openTextFragment();
            } else if (BlenderResources.blenderActivity != null) {
                BlenderResources.blenderActivity.showFragment();
            } else if (BlenderResources.overlayActivity != null) {
                BlenderResources.overlayActivity.openTextFragment();
            }
            return;
        }
        // Reached for stickers, for an overlay not yet selected, or while a panel is open; the tap
        // then only selects.
        BlenderResources.deactivateOverlays();
        setActive(true);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isResponse) {
            return false;
        }
        // touches off the content pass on to the overlays and the picture below
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN && !getContentBox().contains(event.getX(), event.getY())) {
            return false;
        }
        // The detector needs every event of the gesture, not just the down event, to recognise a
        // tap.
        tapDetector.onTouchEvent(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastX = event.getX();
                lastY = event.getY();
                dragging = true;
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                lastSpan = span(event);
                break;
            case MotionEvent.ACTION_MOVE:
                // lastSpan is non-zero only after ACTION_POINTER_DOWN, so a lone finger left after
                // a pinch does not keep scaling.
                if (event.getPointerCount() > 1 && lastSpan > 0) {
                    // two fingers: the content scales with their distance
                    float span = span(event);
                    // Scale follows the ratio of distances with a floor of 0.2; for example,
                    // fingers moving from 300 to 360 px apart multiply scale by 1.2.
                    scale = Math.max(0.2f, scale * span / lastSpan);
                    lastSpan = span;
                } else if (dragging && getWidth() > 0 && getHeight() > 0) {
                    // Pixel movement is divided by view size to keep the centre a fraction; 108 px
                    // across a 1080-wide view adds 0.1.
                    centerX += (event.getX() - lastX) / getWidth();
                    centerY += (event.getY() - lastY) / getHeight();
                    lastX = event.getX();
                    lastY = event.getY();
                }
                invalidate();
                break;
            case MotionEvent.ACTION_POINTER_UP:
                // Lifting any finger ends both pinch and drag; dragging resumes only with a new
                // ACTION_DOWN.
                lastSpan = 0;
                dragging = false;
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                break;
        }
        return true;
    }

    /**
     * Distance between the first two pointers; it needs at least two pointers in the event.
     */
    public static float span(MotionEvent event) {
        float dx = event.getX(0) - event.getX(1);
        float dy = event.getY(0) - event.getY(1);
        return (float) Math.sqrt(dx * dx + dy * dy);
    }
}
