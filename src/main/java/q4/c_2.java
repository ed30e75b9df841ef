/*
 * Reads a transform into an m4.k_2. Its ten keys are matched through table a, and the anchor point
 * through a nested k lookup in table b. Anchor and position reuse the point parsers in a_2. After
 * reading, anchor, position, rotation, scale, skew and skew angle are set to null when g() holds
 * and their first value is neutral. The three opacity values are passed on as read.
 */
package q4;

import android.graphics.PointF;

import java.util.List;

public final class c_2 {

  public static final r4.c_2.a_2 a =
          r4.c_2.a_2.a("a", "p", "s", "rz", "r", "o", "so", "eo", "sk", "sa");
  public static final r4.c_2.a_2 b = r4.c_2.a_2.a("k");

  public static m4.k_2 a(
          r4.d_2 reader, g4.i_2 composition) throws r4.b_2 {
    // token 3: the transform is wrapped in an object
    boolean isNested = reader.q() == 3;
    if (isNested) {
      reader.c();
    }

    androidx.lifecycle.o anchorPoint = null;
    m4.l_2 position = null;
    m4.f_2 scale = null;
    m4.b_2 rotation = null;
    m4.b_2 skew = null;
    m4.b_2 skewAngle = null;
    m4.d_2 opacity = null;
    m4.b_2 startOpacity = null;
    m4.b_2 endOpacity = null;
    // A repeated key, or both rz and r, overwrites the earlier value, so the last one read wins.
    while (reader.l()) {
      switch (reader.s(a)) {
        case 0:
          reader.c();
          while (reader.l()) {
            switch (reader.s(b)) {
              case 0:
                anchorPoint = a_2.a(reader, composition);
                break;
              default:
                reader.t();
                reader.u();
            }
          }
          reader.j();
          break;
        case 1:
          position = a_2.b(reader, composition);
          break;
        case 2:
          scale = new m4.f_2(q_2.a(reader, composition, 1.0F, androidx.activity.l_2.k, false));
          break;
        case 3:
          // No break here: after the warning, rz falls through and is parsed as an ordinary
          // rotation.
          composition.a("Lottie doesn't support 3D layers.");
        case 4:
          rotation = f7.b_2.h(reader, composition, false);
          // The same entry goes in both for an empty list and for a first keyframe whose b is
          // null, so rotation always leaves this step with at least one entry.
          if (((List) rotation.j).isEmpty()) {
            ((List) rotation.j).add(new t4.a_2<>(composition, 0f, 0f, null, 0f,
                    composition.l));
          } else if (((t4.a_2) ((List) rotation.j).get(0)).b == null) {
            // Set a dummy value so that we can tell if rotation was present or not.
            ((List) rotation.j).set(0, new t4.a_2<>(composition, 0f, 0f, null, 0f,
                    composition.l));
          }
          break;
        case 5:
          opacity = f7.b_2.i(reader, composition);
          break;
        case 6:
          startOpacity = f7.b_2.h(reader, composition, false);
          break;
        case 7:
          endOpacity = f7.b_2.h(reader, composition, false);
          break;
        case 8:
          skew = f7.b_2.h(reader, composition, false);
          break;
        case 9:
          skewAngle = f7.b_2.h(reader, composition, false);
          break;
        default:
          reader.t();
          reader.u();
      }
    }
    // Mirrors the opening call above, so the wrapper is closed only when it was opened.
    if (isNested) {
      reader.j();
    }

    // Treat zero anchor points as missing because it's redundant.
    boolean isAnchorPointIdentity =
            anchorPoint == null || (anchorPoint.g()
                    && ((PointF) ((t4.a_2) ((List) anchorPoint.j).get(0)).b).equals(0.0F, 0.0F));
    if (isAnchorPointIdentity) {
      anchorPoint = null;
    }
    boolean isPositionIdentity =
            position == null || (!(position instanceof m4.h_2) && position.g()
                    && ((PointF) ((t4.a_2) position.e().get(0)).b).equals(0.0F, 0.0F));
    if (isPositionIdentity) {
      position = null;
    }
    boolean isRotationIdentity = rotation == null || (rotation.g()
            && ((Float) ((t4.a_2) ((List) rotation.j).get(0)).b).floatValue() == 0.0F);
    if (isRotationIdentity) {
      rotation = null;
    }
    boolean isScaleNull = scale == null;
    if (!isScaleNull && scale.g()) {
      t4.d_2 scaleValue = (t4.d_2) ((t4.a_2) ((List) scale.j).get(0)).b;
      // Scale counts as neutral only at exactly (1, 1); a value such as (1, 0.5) keeps it.
      isScaleNull = scaleValue.a == 1.0F && scaleValue.b == 1.0F;
    }
    if (isScaleNull) {
      scale = null;
    }
    boolean isSkewNull = skew == null || (skew.g()
            && ((Float) ((t4.a_2) ((List) skew.j).get(0)).b).floatValue() == 0.0F);
    if (isSkewNull) {
      skew = null;
    }
    boolean isSkewAngleNull = skewAngle == null || (skewAngle.g()
            && ((Float) ((t4.a_2) ((List) skewAngle.j).get(0)).b).floatValue() == 0.0F);
    if (isSkewAngleNull) {
      skewAngle = null;
    }

    return new m4.k_2(anchorPoint, position, scale, rotation, opacity, startOpacity, endOpacity,
            skew, skewAngle);
  }
}
