/*
 * Shows an image clipped to a rounded chat bubble, with the tip on the left or right. XML
 * attributes are read first, then init sets the bubble background and creates the clip path. Each
 * onDraw rebuilds a rounded rect inset for padding and, on left bubbles, for the tip, and clips
 * the image to it. The class also stores the image's entity id, url and size, and can write a
 * bitmap or raw bytes to a file.
 */
package com.ralberia.chatsdk.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.ralberia.chatsdk.R;
import com.ralberia.chatsdk.Utils.ImageUtils;
import com.norsatia.async.HandlerHelper;
import com.norsatia.common.utilities.Log;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;

public class ChatBubbleImageView extends ImageView {

    private final String TAG = "ChatBubbleImageView";

    /**
     *  Bubble position
     */
    public static final int GRAVITY_LEFT = 0;
    public static final int GRAVITY_RIGHT = 1;

    /**
     *  DEFAULT color of indicator of bubble when the view is being touched
     */
    public static final int BubbleDefaultPressedColor = Color.parseColor("#3fa9f5");

    /**
     *  DEFAULT color of the bubble
     */
    public static final int BubbleDefaultColor = Color.parseColor("#3fa9f5");

    /**
     * The rect of the bubble
     */
    RectF bubbleRect;

    /**
     * Image Width
     */
    private int imgWidth;

    /**
     * Image Height
     */
    private int imgHeight;

    /**
     * The path of the bubble
     */
    Path bubblePath;

    /**
     *  The width of bubble`s tip
     */
    private float tipSize = 4.2f * getResources().getDisplayMetrics().density;

    /**
     * The padding of the image to Bubble`s edge
     */
    private int imagePadding = (int)(5 * getResources().getDisplayMetrics().density);

    /**
     * Corner radius of the bubble.
     */
    private float cornerRadius = 6 * getResources().getDisplayMetrics().density;

    /**
     * Kept alongside the framework's own context; getAttrs uses getContext() instead, because it
     * runs before this field is assigned.
     */
    Context context;

    /**
     *  True if the bubble is being pressed
     */
    private boolean pressed = false;

    /**
     * True if the bubble should change bubble color when the view is being touched
     */
    private boolean showClickIndication = false;

    /**
     *  Bubble position, can be Left or Right
     */
    private int bubbleGravity =  GRAVITY_LEFT;

    /**
     *  Bubble`s color
     */
    private int bubbleColor = Color.BLACK; // Just init value

    /**
     *  Indicator`s color
     */
    private int pressedColor = BubbleDefaultPressedColor;

    /**
     *  Bubble`s background image
     */
    private Drawable bubbleBackground = null;

    /**
     *  Bubble`s image url
     */
    private String bubbleImageUrl = "";

    /**
     *  Bubble`s image entity id
     */
    private String entityId = "";

    /**
     * With no attributes the field defaults apply, so gravity stays left and init sets the left
     * bubble drawable.
     */
    public ChatBubbleImageView(Context context) {
        super(context);
        this.context = context;
        init();
    }

    /**
     * Attributes are read before init, because init picks the background from the gravity and
     * background values that getAttrs fills in.
     */
    public ChatBubbleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        getAttrs(attrs);
        this.context = context;
        init();
    }

    public ChatBubbleImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        getAttrs(attrs);
        this.context = context;
        init();
    }

    /**
     *  Read settings from xml file
     * @param attrs AttributeSet
     */
    private void getAttrs(AttributeSet attrs) {
        TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.ChatBubbleImageView);
        try {
            bubbleGravity = typedArray.getInt(R.styleable.ChatBubbleImageView_bubble_gravity, GRAVITY_LEFT);
            bubbleColor = typedArray.getColor(R.styleable.ChatBubbleImageView_bubble_color, BubbleDefaultColor);
            pressedColor = typedArray.getColor(R.styleable.ChatBubbleImageView_bubble_pressed_color, BubbleDefaultPressedColor);
            imagePadding = typedArray.getDimensionPixelSize(R.styleable.ChatBubbleImageView_image_padding, imagePadding);
            showClickIndication = typedArray.getBoolean(R.styleable.ChatBubbleImageView_bubble_with_click_indicator, false);
            bubbleBackground = typedArray.getDrawable(R.styleable.ChatBubbleImageView_bubble_background);
            // The default is the density-scaled field value truncated to whole pixels, so an
            // absent attribute still changes it: at density 2 the 8.4 px default becomes 8.
            tipSize = typedArray.getDimensionPixelSize(R.styleable.ChatBubbleImageView_bubble_tip_size,(int)tipSize);
            cornerRadius = typedArray.getDimensionPixelSize(R.styleable.ChatBubbleImageView_bubble_image_corner_radius, (int)cornerRadius);
        } finally {
            // Recycling in finally returns the TypedArray even if one of the reads throws.
            typedArray.recycle();
        }
    }

    /**
     * Set the background and create the clip path
     */
    private void init() {
        // An explicit bubble_background overrides the gravity-based default drawable.
        if (bubbleBackground != null) {
            setBackground(bubbleBackground);
        } else {
            if (bubbleGravity == GRAVITY_RIGHT) {
                setBackgroundResource(R.drawable.bubble_right);
            } else {
                setBackgroundResource(R.drawable.bubble_left);
            }
        }
        // onDraw resets and reuses this path on every draw, so it must exist before the first
        // draw.
        bubblePath = new Path();
    }

    /**
     * Set change of clickable during touching on this Bubble
     */
    @Override
    protected void drawableStateChanged() {
        super.drawableStateChanged();
        // Without click indication, press changes cause no extra redraw.
        if (!showClickIndication) {
            return;
        }
        // The pressed field mirrors the last seen pressed state, so invalidate fires only when
        // that state flips, not on every drawable state change.
        if (!pressed && isPressed()) {
            pressed = true;
            invalidate();
        } else if (pressed && !isPressed()) {
            pressed = false;
            invalidate();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int startX;
        int startY;
        // Left bubbles shift the clip right by the tip width so the tip area stays outside the
        // image. At density 2 with no attributes, padding is 10 and the tip is about 8, so startX
        // is 13 on the left and 5 on the right, and startY is 5 in both cases.
        if (bubbleGravity == GRAVITY_RIGHT) {
            startX = imagePadding / 2;
            startY = imagePadding / 2;
        } else {
            startX = (int)(imagePadding / 2 + tipSize);
            startY = imagePadding / 2;
        }
        // Only the top and start edges are inset; the rect runs to the full view width and height.
        bubbleRect = new RectF(startX, startY, getWidth(), getHeight());

        // Reset clears the previous frame's shape, so rounded rects do not pile up across draws.
        bubblePath.reset();
        bubblePath.addRoundRect(bubbleRect, cornerRadius, cornerRadius, Path.Direction.CW);
        // Clipping before super.onDraw confines the image to the rounded rect; the background is
        // drawn before onDraw and so is not clipped.
        canvas.clipPath(bubblePath);
        super.onDraw(canvas);
    }

    public void setImageInfo(String bubbleImageID, String bubbleImageUrl, int imgWidth, int imgHeight) {
        this.entityId = bubbleImageID;
        this.bubbleImageUrl = bubbleImageUrl;
        this.imgWidth = imgWidth;
        this.imgHeight = imgHeight;
    }

    /**
     * Leaves imgWidth and imgHeight as they were last set.
     */
    public void setImageInfo(String bubbleImageID, String bubbleImageUrl) {
        this.entityId = bubbleImageID;
        this.bubbleImageUrl = bubbleImageUrl;
    }

    public String getEntityId() {
        return entityId;
    }

    public int getImagePadding() {
        return imagePadding;
    }


    public float getTipSize() {
        return tipSize;
    }

    /**
     * Returns at once and does the write on a background thread through HandlerHelper, so the file
     * may not exist yet when this returns. A null bitmap writes nothing and leaves any existing
     * file in place.
     */
    public void saveImageBitmap(final File imageFile, final Bitmap bitmap){
        HandlerHelper.runOnBackgroundThread(new Runnable() {
            @Override
            public void run() {
                if (bitmap != null) {
                    // If image exists we just delete it..
                    if (imageFile.exists()) {
                        imageFile.delete();
                    }

                    try {

                        ByteArrayOutputStream out = new ByteArrayOutputStream();
                        // Compresses to PNG, which ignores the quality value, into memory, then
                        // writes the whole byte array to the file in one call.
                        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
                        FileOutputStream fileOutputStream = new FileOutputStream(imageFile);
                        fileOutputStream.write(out.toByteArray());

                        // Close the file output
                        fileOutputStream.close();
                    } catch (Exception e) {
                        // Failures are only logged; the caller gets no signal.
                        e.printStackTrace();
                        Log.e(TAG, "Couldn't save image to cache: " + e);
                    }
                }
            }
        });

    }

    public void saveImageData(File imageFile, byte[] imageData){
        // Delegates to ImageUtils.saveImageData, with no background hop of its own.
        ImageUtils.saveImageData(imageFile, imageData);
    }
}
