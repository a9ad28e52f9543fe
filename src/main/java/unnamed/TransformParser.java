/*
 * Reads a transform definition from JSON into an AnimatableTransform. parseTransform goes through
 * the object's keys, uses the key's index in SHAPE_NAMES to choose which animatable to parse, and
 * skips unknown keys. Opacity and rotation values are passed through ensureDefaultKeyframe so that
 * their first keyframe can be read later. After reading, any value that is static and equal to its
 * identity is set to null before the transform is built: anchor or position (0,0), scale (1,1),
 * and zero rotation, skew or opacity.
 */
package unnamed;

import android.graphics.PointF;

import com.airbnb.lottie.model.animatable.AnimatableFloatValue;
import com.airbnb.lottie.model.animatable.AnimatableIntegerValue;
import com.airbnb.lottie.model.animatable.AnimatablePathValue;
import com.airbnb.lottie.model.animatable.AnimatableScaleValue;
import com.airbnb.lottie.model.animatable.AnimatableSplitDimensionPathValue;
import com.airbnb.lottie.model.animatable.AnimatableTransform;
import com.airbnb.lottie.model.animatable.AnimatableValue;

public abstract class TransformParser {

    /**
     * The index of a name in this list is the case number in parseTransform's switch, so the two
     * must stay in step.
     */
    public static final LocationInfo SHAPE_NAMES =
            LocationInfo.of("", "", "", "", "", "", "", "", "", "", "", "");
    /**
     * Key lookup for the anchor-point sub-object, where only index 0 is parsed.
     */
    public static final LocationInfo PATH_NAMES =
            LocationInfo.of("");

    public static void ensureDefaultKeyframe(
            AnimatableFloatValue animatableFloatValue, Composition composition) {
        // An empty list gets a keyframe built from zero values and composition.endFrame. If the
        // first keyframe has a null start value, it is replaced the same way. Either way, get(0)
        // has an element afterwards.
        if (animatableFloatValue.getKeyframes().isEmpty()) {
            animatableFloatValue.getKeyframes().add(
                    new AnimationKeyframe(composition,
                            0.0f, 0.0f,
                            null, 0.0f,
                            composition.endFrame));
        } else if (animatableFloatValue.getKeyframes().get(0).startValue == null) {
            animatableFloatValue.getKeyframes().set(0,
                    new AnimationKeyframe(composition,
                            0.0f, 0.0f,
                            null, 0.0f,
                            composition.endFrame));
        }
    }

    public static boolean isDefaultValue(AnimatableFloatValue animatableFloatValue) {
        // Because && binds tighter than ||, this reads as null, or static with a first start value
        // of 0; a static value starting at 0.5 is kept.
        return animatableFloatValue == null
                || animatableFloatValue.isStatic()
                && animatableFloatValue.getKeyframes().get(0).startValue == 0.0f;
    }

    public static AnimatableTransform parseTransform(
            JsonTokenReader jsonReader, Composition composition) throws ParsingFailedException {
        // When peek reports token code 3, the transform is wrapped, and this beginArray is paired
        // with the endArray after the loop.
        boolean isInObject = jsonReader.peek() == 3;
        if (isInObject) {
            jsonReader.beginArray();
        }
        AnimatablePathValue anchorPoint = null;
        AnimatableValue position = null;
        AnimatableFloatValue rotation = null;
        AnimatableScaleValue scale = null;
        AnimatableFloatValue skew = null;
        AnimatableFloatValue skewAxis = null;
        AnimatableFloatValue startOpacity = null;
        AnimatableFloatValue endOpacity = null;
        AnimatableFloatValue opacity = null;
        AnimatableIntegerValue positionST = null;
        AnimatableFloatValue positionSXt = null;
        AnimatableFloatValue positionSYT = null;
        while (jsonReader.hasNext()) {
            switch (jsonReader.selectName(SHAPE_NAMES)) {
                case 0:
                    // The anchor point is a nested structure: inner keys other than index 0 are
                    // skipped, and endArray closes it before the outer loop resumes.
                    jsonReader.beginArray();
                    while (jsonReader.hasNext()) {
                        switch (jsonReader.selectName(PATH_NAMES)) {
                            case 0:
                                anchorPoint = PathValueParser.parsePath(jsonReader, composition);
                                break;
                            default:
                                // Both the name and its value must be skipped, or the reader would
                                // be left in the middle of the entry.
                                jsonReader.skipName();
                                jsonReader.skipValue();
                        }
                    }
                    jsonReader.endArray();
                    break;
                case 1:
                    position = PathValueParser.parseValue(jsonReader, composition);
                    break;
                case 2:
                    scale = new AnimatableScaleValue(
                            KeyframeListParser.parseScale(jsonReader, composition, 1.0f, PathSegment.FACTORY, false));
                    break;
                case 3:
                    opacity = AnimatableValuesParser.parseAnimatableFloat(
                            jsonReader, composition, false);
                    // Opacity, rotation, startOpacity and endOpacity go through
                    // ensureDefaultKeyframe; skew, skewAxis and the three position values do not.
                    ensureDefaultKeyframe(opacity, composition);
                    break;
                case 4:
                    rotation = AnimatableValuesParser.parseAnimatableFloat(
                            jsonReader, composition, false);
                    ensureDefaultKeyframe(rotation, composition);
                    break;
                case 5:
                    positionST = AnimatableValuesParser.parseAnimatableInteger(jsonReader, composition);
                    break;
                case 6:
                    positionSXt = AnimatableValuesParser.parseAnimatableFloat(jsonReader, composition, false);
                    break;
                case 7:
                    positionSYT = AnimatableValuesParser.parseAnimatableFloat(jsonReader, composition, false);
                    break;
                case 8:
                    skew = AnimatableValuesParser.parseAnimatableFloat(
                            jsonReader, composition, false);
                    break;
                case 9:
                    skewAxis = AnimatableValuesParser.parseAnimatableFloat(
                            jsonReader, composition, false);
                    break;
                case 10:
                    startOpacity = AnimatableValuesParser.parseAnimatableFloat(
                            jsonReader, composition, false);
                    ensureDefaultKeyframe(startOpacity, composition);
                    break;
                case 11:
                    endOpacity = AnimatableValuesParser.parseAnimatableFloat(
                            jsonReader, composition, false);
                    ensureDefaultKeyframe(endOpacity, composition);
                    break;
                default:
                    jsonReader.skipName();
                    jsonReader.skipValue();
            }
        }
        if (isInObject) {
            jsonReader.endArray();
        }

        // A static anchor point at (0,0) is dropped as the identity.
        if (anchorPoint != null
                && anchorPoint.isStatic()
                && anchorPoint.getKeyframes().get(0).startValue.equals(0, 0)) {
            anchorPoint = null;
        }
        // Position is kept if it is split by dimension, animated, or starts away from (0,0); a
        // static (0,0) position, or a null one, ends up null.
        if (position != null
                && (position instanceof AnimatableSplitDimensionPathValue
                || !position.isStatic()
                || !((PointF) ((AnimationKeyframe) position.getKeyframes().get(0)).startValue).equals(0, 0))) {
        } else {
            position = null;
        }
        if (isDefaultValue(rotation)) {
            rotation = null;
        }
        // Only a static scale of exactly (1,1) is dropped; (1,2) is kept.
        if (scale != null
                && scale.isStatic()
                && scale.getKeyframes().get(0).startValue.x == 1
                && scale.getKeyframes().get(0).startValue.y == 1) {
            scale = null;
        }
        // Skew and skew axis are dropped only when static with a first start value of 0.
        if (skew != null
                && skew.isStatic()
                && skew.getKeyframes().get(0).startValue == 0) {
            skew = null;
        }
        if (skewAxis != null
                && skewAxis.isStatic()
                && skewAxis.getKeyframes().get(0).startValue == 0) {
            skewAxis = null;
        }
        if (isDefaultValue(startOpacity)) {
            startOpacity = null;
        }
        if (isDefaultValue(endOpacity)) {
            endOpacity = null;
        }
        if (isDefaultValue(opacity)) {
            opacity = null;
        }
        // The argument order follows AnimatableTransform's constructor, not the order the keys
        // were read in.
        return new AnimatableTransform(
                anchorPoint, position, scale, rotation, positionST, positionSXt, positionSYT, skew, skewAxis,
                startOpacity, endOpacity, opacity);
    }
}
