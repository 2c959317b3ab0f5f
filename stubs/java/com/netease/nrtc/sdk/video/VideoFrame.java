// Stand-in for the NetEase RTC engine (com.netease.nrtc), part of the NIM AV SDK stand-in: the call screens run without media.
package com.netease.nrtc.sdk.video;

import android.graphics.Matrix;

/** A video frame: a buffer, its rotation and time. */
public class VideoFrame {

    /** Frame pixels. */
    public interface Buffer {
        int getWidth();

        int getHeight();

        /** A buffer turned by the given degrees (90/270 swap width and height). */
        Buffer rotate(int degrees);

        void release();
    }

    /** Pixels held in a GL texture. */
    public interface TextureBuffer extends Buffer {
        enum Type {
            OES, RGB
        }

        Type getType();

        /** GL format id of the texture (16 marks a frame the beauty filter takes). */
        int getFormat();

        int getTextureId();

        Matrix getTransformMatrix();

        @Override
        TextureBuffer rotate(int degrees);
    }

    private final Buffer buffer;
    private final int rotation;
    private final long timestampMs;

    public VideoFrame(Buffer buffer, int rotation, long timestampMs) {
        this.buffer = buffer;
        this.rotation = rotation;
        this.timestampMs = timestampMs;
    }

    public Buffer getBuffer() {
        return buffer;
    }

    public int getRotation() {
        return rotation;
    }

    public long getTimestampMs() {
        return timestampMs;
    }

    public void release() {
        buffer.release();
    }

    /** Wraps a texture id as a frame buffer; source is the buffer it was made from, release runs on release(). */
    public static TextureBuffer asTexture(Matrix transform, int width, int height, TextureBuffer.Type type,
                                          int textureId, TextureBuffer source, Runnable release) {
        return new Texture(transform, width, height, type, source == null ? 0 : source.getFormat(), textureId, release);
    }

    private static final class Texture implements TextureBuffer {
        private final Matrix transform;
        private final int width;
        private final int height;
        private final Type type;
        private final int format;
        private final int textureId;
        private final Runnable release;

        Texture(Matrix transform, int width, int height, Type type, int format, int textureId, Runnable release) {
            this.transform = transform;
            this.width = width;
            this.height = height;
            this.type = type;
            this.format = format;
            this.textureId = textureId;
            this.release = release;
        }

        @Override
        public int getWidth() {
            return width;
        }

        @Override
        public int getHeight() {
            return height;
        }

        @Override
        public Type getType() {
            return type;
        }

        @Override
        public int getFormat() {
            return format;
        }

        @Override
        public int getTextureId() {
            return textureId;
        }

        @Override
        public Matrix getTransformMatrix() {
            return transform;
        }

        @Override
        public TextureBuffer rotate(int degrees) {
            Matrix turned = new Matrix(transform);
            turned.preRotate(degrees, 0.5f, 0.5f);
            boolean swap = degrees % 180 != 0;
            return new Texture(turned, swap ? height : width, swap ? width : height, type, format, textureId, release);
        }

        @Override
        public void release() {
            if (release != null) release.run();
        }
    }
}
