/*
 * Sets a loaded bitmap straight onto its image target for an image loader, and holds GLSL
 * fragment-shader templates as strings. Static helpers pick a disk cache directory and test
 * MotionEvent source bits. The three full templates declare the same uniforms (the
 * inputImageTexture samplers, fW, fH, sX, sY, iGlobalTime) and keep literal {SHADER_..._PLACER}
 * tokens, which no method here replaces. getDiskCacheDir tries three places in order: the external
 * app cache, the context cache, and a fixed path.
 */
package invalidation;

import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Environment;
import android.view.MotionEvent;

import com.nostra13.universalimageloader.core.assist.LoadedFrom;
import com.nostra13.universalimageloader.core.display.BitmapDisplayer;
import com.nostra13.universalimageloader.core.imageaware.ImageAware;
import com.nostra13.universalimageloader.utils.L;

import java.io.File;
import java.io.IOException;

public class ShaderConstants implements BitmapDisplayer {

	//Shader constants.
	public static final String SHADER_OES = "#extension GL_OES_EGL_image_external : require\n"
			+ " precision mediump float;\n varying vec2 textureCoordinate;\n"
			+ " uniform samplerExternalOES inputImageTexture;\n"
			+ " uniform sampler2D inputImageTexture1; //frame \n"
			+ " uniform sampler2D inputImageTexture2; \n"
			+ " uniform sampler2D inputImageTexture3; \n"
			+ " uniform sampler2D inputImageTexture4; \n"
			+ " uniform sampler2D inputImageTexture5; \n"
			+ " uniform sampler2D inputImageTexture6; \n"
			+ " uniform sampler2D inputImageTexture7; \n"
			+ " uniform float fW;  //sample proportionally \n"
			+ " uniform float fH; \n"
			+ " uniform float sX; // start of x and y. \n"
			+ " uniform float sY; \n"
			+ " vec3 texel; \n"
			+ " uniform float iGlobalTime; //for video \n"
			+ " float alpha=1.0; \n"
			+ "{SHADER_HEAD_PLACER}"
			+ "void main() { \n{SHADER_PART_PLACER} "
			+ "texel = texture2D(inputImageTexture, vec2(coordX, coordY)).rgb;\n "
			+ "alpha =  texture2D(inputImageTexture, vec2(coordX, coordY)).a;\n"
			+ "{SHADER_BODY_PLACER}  gl_FragColor= vec4(texel, alpha); \n}\n";

	/**
	 * Samples a window of the texture. For example, sX=0.25, fW=0.5 and textureCoordinate.s=1.0
	 * give coordX=0.75, and s=0 gives 0.25.
	 */
	public static String SHADER_DEFAULT ="precision mediump float;\n"
			+ " varying vec2 textureCoordinate;\n uniform sampler2D inputImageTexture;\n"
			+ " uniform sampler2D inputImageTexture1; //frame \n"
			+ " uniform sampler2D inputImageTexture2; \n"
			+ " uniform sampler2D inputImageTexture3; \n"
			+ " uniform sampler2D inputImageTexture4; \n"
			+ " uniform sampler2D inputImageTexture5; \n"
			+ " uniform sampler2D inputImageTexture6; \n"
			+ " uniform sampler2D inputImageTexture7; \n"
			+ " uniform float fW;  //sample proportionally \n"
			+ " uniform float fH; \n"
			+ " uniform float sX; // start of x and y. \n"
			+ " uniform float sY; \n"
			+ " vec3 texel; \n"
			+ " uniform float iGlobalTime; //for video \n"
			+ " float alpha=1.0; \n"
			+ "{SHADER_HEAD_PLACER}"
			+ "void main() { \n"
			+ "\tfloat coordX= sX+ textureCoordinate.s*fW;\n"
			+ "\tfloat coordY= sY+ textureCoordinate.t*fH;\n"
			+ " texel = texture2D(inputImageTexture, vec2(coordX, coordY)).rgb;\n"
			+ " alpha =  texture2D(inputImageTexture, vec2(coordX, coordY)).a;\n"
			+ "{SHADER_BODY_PLACER} gl_FragColor= vec4(texel, alpha); \n}\n";

	/**
	 * Mirrors left to right by sampling at 1.0-s, so s=0.2 reads 0.8. sX, sY, fW and fH are
	 * declared here but not used for sampling.
	 */
	public static String SHADER_FLIP_HORIZONTAL ="precision mediump float;\n varying vec2 textureCoordinate;\n"
			+ " uniform sampler2D inputImageTexture;\n"
			+ " uniform sampler2D inputImageTexture1; //frame \n"
			+ " uniform sampler2D inputImageTexture2; \n"
			+ " uniform sampler2D inputImageTexture3; \n"
			+ " uniform sampler2D inputImageTexture4; \n"
			+ " uniform sampler2D inputImageTexture5; \n"
			+ " uniform sampler2D inputImageTexture6; \n"
			+ " uniform sampler2D inputImageTexture7; \n"
			+ " uniform float fW;  //sample proportionally \n"
			+ " uniform float fH; \n"
			+ " uniform float sX; // start of x and y. \n"
			+ " uniform float sY; \n"
			+ " vec3 texel; \n"
			+ " uniform float iGlobalTime; //for video \n"
			+ " float alpha=1.0; \n"
			+ "{SHADER_HEAD_PLACER}"
			+ "void main() { \n"
			+ "  texel = texture2D(inputImageTexture, vec2(1.0-textureCoordinate.s, textureCoordinate.t)).rgb;\n"
			+ " alpha =  texture2D(inputImageTexture, vec2(1.0-textureCoordinate.s, textureCoordinate.t)).a;\n"
			+ "{SHADER_BODY_PLACER}  gl_FragColor= vec4(texel, alpha); \n}\n";
	/**
	 * A 5x5 blur body whose weights are the outer product of 1,4,6,4,1, so the 25 weights sum to
	 * 256. kernel, deltaH, deltaV, C, coordX and coordY are not declared in this text, so the code
	 * around it must supply them. For a tap at i=-2, diffH becomes -2*deltaH. C then scales the
	 * total, and C=1/256 would keep overall brightness unchanged.
	 */
	public static final String SHADER_BLUR="vec3 blurPixel(){\n"
			+ "     texel=vec3(0.0,0.0,0.0);\n"
			+ "     highp float diffV=0.0;\n"
			+ "     highp float diffH=0.0;\n"
			+ "     kernel[0]=1.0;\n"
			+ "     kernel[1]=4.0;\n"
			+ "     kernel[2]=6.0;\n"
			+ "     kernel[3]=4.0;\n"
			+ "     kernel[4]=1.0;\n"
			+ "     for(int i=-2;i<=2;i++) {\n"
			+ "         diffH=float(i)*deltaH;\n"
			+ "         for(int j=-2; j<=2; j++){\n"
			+ "             diffV=float(j)*deltaV;\n"
			+ "{SHADER_PART_PLACER2}"
			+ "             texel += kernel[i+2] * kernel[j+2] * texture2D(inputImageTexture,  vec2(coordX, coordY)).rgb; \n"
			+ "          }\n"
			+ "     } \n"
			+ " texel=texel*C;\n"
			+ " return texel;\n}\n";

	@Override
	public void display(Bitmap bitmap, ImageAware imageTarget,
			LoadedFrom loadedFrom) {
		// The bitmap is set as is, with no fading or other effect, and loadedFrom is ignored.
		imageTarget.setImageBitmap(bitmap);
	}

	public static File getDiskCacheDir(Context context, boolean preferExternal) {
		boolean externalStorageAvailable = false;
		String extStorageState = "";
		// If getting the storage state throws either caught error, extStorageState stays "", the
		// MEDIA_MOUNTED check fails, and external storage is skipped.
		try {
			extStorageState = Environment.getExternalStorageState();
		} catch (NullPointerException e) {
		} catch (IncompatibleClassChangeError e) {
		}
		// External storage is used only when all three conditions hold: it is preferred, it is
		// mounted, and WRITE_EXTERNAL_STORAGE is granted.
		if (preferExternal && Environment.MEDIA_MOUNTED.equals(extStorageState)
				&& hasExternalStoragePermission(context)) {
			externalStorageAvailable = true;
		}

		File appCacheDir = null;

		if (externalStorageAvailable) {
			appCacheDir = getExternalCacheDir(context);
		}
		// A null from the external attempt, for example when mkdirs failed, falls through to the
		// context's own cache directory.
		if (appCacheDir == null) {
			appCacheDir = context.getCacheDir();
		}

		// This last fallback builds the path from the package name, logs a warning, and returns a
		// File whether or not the directory exists.
		if (appCacheDir == null) {
			String cacheDirPath = "/data/data/" + context.getPackageName()
					+ "/cache/";
			L.w("Can't define system cache directory! '%s' will be used.", cacheDirPath);
			appCacheDir = new File(cacheDirPath);
		}
		return appCacheDir;
	}

	/**
	 * Builds <external storage>/Android/data/<package>/cache and creates it when it is missing.
	 */
	private static File getExternalCacheDir(Context context) {
		File dataDir = new File(new File(
				Environment.getExternalStorageDirectory(), "Android"), "data");
		File appCacheDir = new File(new File(dataDir, context.getPackageName()),
				"cache");
		if (!appCacheDir.exists()) {
			if (appCacheDir.mkdirs()) {
				try {
					// A .nomedia file is created only when this call made the directory. If
					// creating it fails, that is only logged, and the directory is still returned.
					new File(appCacheDir, ".nomedia").createNewFile();
				} catch (IOException e) {
					L.i("Can't create \".nomedia\" file in application external cache directory");
				}
			} else {
				L.w("Unable to create external cache directory");
				return null;
			}
		}
		return appCacheDir;
	}

	private static boolean hasExternalStoragePermission(Context context) {
		// checkCallingOrSelfPermission checks the calling process during an IPC call, and this
		// process otherwise.
		int perm = context
				.checkCallingOrSelfPermission("android.permission.WRITE_EXTERNAL_STORAGE");
		return perm == PackageManager.PERMISSION_GRANTED;
	}

	/** Check if the event came from the specified source */
	public static boolean hasSource(MotionEvent v, int source) {

		// Requires every bit of source to be set in the event's source. For example, a source of
		// 0b0110 matches 0b0010 but not 0b1010, and a source of 0 always matches.
		return (v.getSource() & source) == source;

	}

	public void c() {
	}

	/**
	 * Returns its argument unchanged, so 5 gives 5.
	 */
	public long b(long value) {
		return value;
	}
}
