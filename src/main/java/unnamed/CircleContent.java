/*
 * Builds and caches an Android Path for an animated ellipse in a Lottie layer. The size and
 * position animations come from the CircleShape and report back here: onValueChanged marks the
 * path stale and asks the controller to redraw, and getPath rebuilds the ellipse only on its next
 * call. Value callbacks can override size or position. Trim paths passed to setContents are
 * applied to each rebuilt visible path.
 */
package unnamed;

import android.graphics.Path;
import android.graphics.PointF;

import com.airbnb.lottie.model.KeyPath;
import com.airbnb.lottie.model.content.CircleShape;
import com.airbnb.lottie.model.content.ShapeTrimPath;
import com.airbnb.lottie.model.layer.BaseLayer;

import java.util.ArrayList;
import java.util.List;

public final class CircleContent implements PathContent, AnimationListener, KeyPathContent {
    public final KeyframeAnimation positionAnimation;
    public final KeyframeAnimation sizeAnimation;
    public final String name;
    /**
     * True while path matches the current animation values. onValueChanged clears it, and each
     * return from getPath leaves it set.
     */
    public boolean pathCached;
    public final Controller controller;
    public final Path path = new Path();
    /**
     * Holds the simultaneous trims gathered in setContents and applies them to the finished
     * ellipse in getPath.
     */
    public final EncoderConfigHolder pathTrimmer = new EncoderConfigHolder(4);
    public final CircleShape shape;

    public CircleContent(Controller controller, BaseLayer baseLayer, CircleShape circleShape) {
        this.name = circleShape.getName();
        this.controller = controller;
        KeyframeAnimation createAnimation = circleShape.getSize().createAnimation();
        this.sizeAnimation = createAnimation;
        KeyframeAnimation createAnimation2 = circleShape.getPosition().createAnimation();
        this.positionAnimation = createAnimation2;
        this.shape = circleShape;
        // Both animations are attached to the layer and report to this object, so a change in
        // either size or position makes the cached path stale.
        baseLayer.addAnimation(createAnimation);
        baseLayer.addAnimation(createAnimation2);
        createAnimation.addUpdateListener(this);
        createAnimation2.addUpdateListener(this);
    }

    @Override
    public final void addValueCallback(Object obj, ValueCallback lottieValueCallback) {
        // Keys are compared by identity, so only the exact PropertyKeys constants match; any other
        // key is ignored.
        if (obj == PropertyKeys.ELLIPSE_SIZE) {
            this.sizeAnimation.setValueCallback(lottieValueCallback);
        } else if (obj == PropertyKeys.POSITION) {
            this.positionAnimation.setValueCallback(lottieValueCallback);
        }
    }

    @Override
    public final Path getPath() {
        if (this.pathCached) {
            return this.path;
        }
        this.path.reset();
        // A hidden shape yields an empty path. It is still marked cached, so it is not rebuilt
        // until a value changes.
        if (this.shape.isHidden()) {
            this.pathCached = true;
            return this.path;
        }
        PointF pointFE = (PointF) this.sizeAnimation.getValue();
        // Half the animated size gives the two radii. The handles are the radii times 0.55228, the
        // usual factor for drawing a quarter ellipse as one cubic curve. For a size of 100 by 60
        // the radii are 50 and 30, and the handles are 27.614 and 16.568.
        float f = pointFE.x / 2.0f;
        float f2 = pointFE.y / 2.0f;
        float f3 = f2 * 0.55228f;
        float f4 = 0.55228f * f;
        this.path.reset();
        // Both branches start at the top. Reversed runs top, left, bottom, right; the other branch
        // runs top, right, bottom, left.
        if (this.shape.isReversed()) {
            float f5 = -f2;
            this.path.moveTo(0.0f, f5);
            float f6 = 0.0f - f4;
            float f7 = -f;
            float f8 = 0.0f - f3;
            this.path.cubicTo(f6, f5, f7, f8, f7, 0.0f);
            float f9 = 0.0f + f3;
            this.path.cubicTo(f7, f9, f6, f2, 0.0f, f2);
            float f10 = 0.0f + f4;
            this.path.cubicTo(f10, f2, f, f9, f, 0.0f);
            this.path.cubicTo(f, f8, f10, f5, 0.0f, f5);
        } else {
            float f11 = -f2;
            this.path.moveTo(0.0f, f11);
            float f12 = 0.0f + f4;
            float f13 = 0.0f - f3;
            this.path.cubicTo(f12, f11, f, f13, f, 0.0f);
            float f14 = 0.0f + f3;
            this.path.cubicTo(f, f14, f12, f2, 0.0f, f2);
            float f15 = -f;
            float f16 = 0.0f - f4;
            this.path.cubicTo(f16, f2, f15, f14, f15, 0.0f);
            this.path.cubicTo(f15, f13, f16, f11, 0.0f, f11);
        }
        // The ellipse is built around the origin and only then shifted to the animated position.
        PointF pointFE2 = (PointF) this.positionAnimation.getValue();
        this.path.offset(pointFE2.x, pointFE2.y);
        this.path.close();
        this.pathTrimmer.apply(this.path);
        this.pathCached = true;
        return this.path;
    }

    @Override
    public final String getName() {
        return this.name;
    }

    @Override
    public final void onValueChanged() {
        this.pathCached = false;
        this.controller.invalidateSelf();
    }

    @Override
    public final void resolveKeyPath(KeyPath keyPath, int i, List list, KeyPath keyPath2) {
        KeyPathUtils.resolveKeyPath(keyPath, i, list, keyPath2, this);
    }

    @Override
    public final void setContents(List contentsBefore, List list2) {
        for (int i = 0; i < contentsBefore.size(); i++) {
            Content content = (Content) contentsBefore.get(i);
            // Only SIMULTANEOUSLY trims are kept. Each one gets this content as its listener, the
            // same role it plays for the two animations.
            if (content instanceof TrimPathContent) {
                TrimPathContent trimPathContent = (TrimPathContent) content;
                if (trimPathContent.type == ShapeTrimPath.Type.SIMULTANEOUSLY) {
                    ((ArrayList) this.pathTrimmer.contents).add(trimPathContent);
                    trimPathContent.addListener(this);
                }
            }
        }
    }
}
