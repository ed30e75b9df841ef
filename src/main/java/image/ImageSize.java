/*
 * Holds a fixed width and height, with the sides swapped for rotations that are not a multiple of
 * 180.
 */
package image;

public final class ImageSize {
    public final int width;
    public final int height;

    public ImageSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public ImageSize(int width, int height, int rotation) {
        // Multiples of 180 keep the sides and any other rotation swaps them, so (400, 300, 90)
        // gives 300x400 and (400, 300, 180) gives 400x300.
        if (rotation % 180 == 0) {
            this.width = width;
            this.height = height;
            return;

        }
        this.width = height;
        this.height = width;
    }

    public final String toString() {
        return width + "x" + height;
    }
}
