/*
 * Parses a point-valued property. Method a gathers either a keyframe array or a single value into
 * one list. Method b reads an object with keys k, x and y, preferring the k result and otherwise
 * combining separate x and y values.
 */
package q4;

import android.graphics.PointF;

import i7.kc0;

import java.util.ArrayList;
import java.util.List;

public final class a_2 {
  /**
   * reader.s(a) reports k, x and y as 0, 1 and 2, which the switch in b relies on.
   */
  public static final r4.c_2.a_2 a = r4.c_2.a_2.a("k", "x", "y");

  public static androidx.lifecycle.o a(
          r4.d_2 reader, g4.i_2 composition) throws r4.b_2 {
    List<t4.a_2<PointF>> keyframes = new ArrayList<>();

    // token 1: the value is an array of keyframes
    if (reader.q() == 1) {
      reader.a();
      while (reader.l()) {
        // token 3: the keyframe is an object
        boolean isNested = reader.q() == 3;
        t4.a_2<PointF> keyframe = p_2.b(
                reader, composition, s4.g_2.c(), kc0.q, isNested, false
        );
        keyframes.add(new j4.i_2(composition, keyframe));
      }
      // An array with no entries leaves the list empty, whereas the single-value branch always
      // adds exactly one entry.
      reader.h();
      q_2.b(keyframes);
    } else {
      keyframes.add(new t4.a_2<>(o.b(reader, s4.g_2.c())));
    }

    return new androidx.lifecycle.o(1, keyframes);
  }

  public static m4.l_2 b(
          r4.d_2 reader, g4.i_2 composition) throws r4.b_2 {
    androidx.lifecycle.o keyframeAnimation = null;
    m4.b_2 x = null;
    m4.b_2 y = null;
    boolean hasExpressions = false;

    reader.c();
    // token 4: end of the object
    while (reader.q() != 4) {
      switch (reader.s(a)) {
        case 0:
          keyframeAnimation = a(reader, composition);
          break;
        case 1:
          // token 6: a string value is an expression
          if (reader.q() == 6) {
            // Expression strings are not parsed; the flag sends one warning through composition.a
            // after the loop, however many expressions appear.
            hasExpressions = true;
            reader.u();
          } else {
            x = f7.b_2.h(reader, composition, true);
          }
          break;
        case 2:
          if (reader.q() == 6) {
            hasExpressions = true;
            reader.u();
          } else {
            y = f7.b_2.h(reader, composition, true);
          }
          break;
        default:
          reader.t();
          reader.u();
      }
    }
    reader.j();

    if (hasExpressions) {
      composition.a("Lottie doesn't support expressions.");
    }

    // When k is present its result wins even if x or y were also read; with none of the three
    // keys, m4.h_2 receives two nulls.
    if (keyframeAnimation != null) {
      return keyframeAnimation;
    }
    return new m4.h_2(x, y);
  }
}
