/*
 * Moves the dragged edge to the touch point, then sizes top and bottom so that the height matches
 * the target aspect ratio for the current left-to-right width. All four coordinates are read and
 * written through the CropEdge constants, so this handler changes the same values the other edges
 * report. If the resized top or bottom ends up outside the image margin, that edge is snapped to
 * the image rectangle, the opposite edge is shifted by the negated snap result, and the dragged
 * edge is fitted to the ratio again.
 */
package com.telvebex.edmodo.cropper.cropwindow.handler;

import android.graphics.Rect;

import com.telvebex.edmodo.cropper.cropwindow.edge.CropEdge;
import com.telvebex.edmodo.cropper.util.AspectRatioUtil;

class VerticalMoveHandler extends EdgeHandler {
    private CropEdge edge;

    VerticalMoveHandler(CropEdge edge) {
        super(null, edge);
        this.edge = edge;
    }

    @Override // com.telvebex.edmodo.cropper.cropwindow.handler.EdgeHandler
    void updateCropWindow(float x, float y, float targetAspectRatio, Rect imageRect, float snapRadius) {
        this.edge.adjustCoordinate(x, y, imageRect, snapRadius, targetAspectRatio);
        float coordinate = CropEdge.LEFT.getCoordinate();
        float coordinate2 = CropEdge.TOP.getCoordinate();
        float coordinate3 = CropEdge.RIGHT.getCoordinate();
        float coordinate4 = CropEdge.BOTTOM.getCoordinate();
        // The height comes from the width between LEFT and RIGHT and the ratio, so it must be
        // computed after the dragged edge has moved.
        float newHeight = AspectRatioUtil.calculateHeight(coordinate, coordinate3, targetAspectRatio);
        // Grow or shrink top and bottom equally so the height fits the aspect ratio
        float halfDifference = (newHeight - (coordinate4 - coordinate2)) / 2.0f;
        CropEdge.TOP.setCoordinate(coordinate2 - halfDifference);
        CropEdge.BOTTOM.setCoordinate(coordinate4 + halfDifference);
        // The top is snapped only when it is past the margin and the dragged edge's bounds check
        // for TOP does not report out of bounds.
        if (CropEdge.TOP.isOutsideMargin(imageRect, snapRadius) && !this.edge.isNewRectangleOutOfBounds(CropEdge.TOP, imageRect, targetAspectRatio)) {
            float snapToRect = CropEdge.TOP.snapToRect(imageRect);
            CropEdge.BOTTOM.offset(-snapToRect);
            this.edge.adjustCoordinate(targetAspectRatio);
        }
        // Returns early unless BOTTOM is past the margin and passes the same bounds check.
        if (!CropEdge.BOTTOM.isOutsideMargin(imageRect, snapRadius) || this.edge.isNewRectangleOutOfBounds(CropEdge.BOTTOM, imageRect, targetAspectRatio)) {
            return;
        }
        float snapToRect2 = CropEdge.BOTTOM.snapToRect(imageRect);
        CropEdge.TOP.offset(-snapToRect2);
        this.edge.adjustCoordinate(targetAspectRatio);
    }
}
