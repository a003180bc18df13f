/*
 * Stands in for kr.co.namee.permissiongen.PermissionGen (runtime-permission helper, not served).
 * PermissionGen.with(activity).addRequestCode(code).permissions(...).request():
 *   all already granted (or SDK < 23) -> the activity's @PermissionSuccess(requestCode = code) method runs now;
 *   else ActivityCompat.requestPermissions(activity, permissions, code).
 * onRequestPermissionsResult(target, code, permissions, grantResults), called by the target (an Activity or a
 * support Fragment) from its own onRequestPermissionsResult: every result granted -> its @PermissionSuccess(code)
 * method, else (or no results) its @PermissionFail(code) method. No annotated method for the code: nothing.
 */
package kr.co.namee.permissiongen;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import java.lang.annotation.Annotation;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class PermissionGen {

    private final Activity mActivity;
    private int mRequestCode;
    private String[] mPermissions = new String[0];

    private PermissionGen(Activity activity) {
        mActivity = activity;
    }

    public static PermissionGen with(Activity activity) {
        return new PermissionGen(activity);
    }

    public PermissionGen addRequestCode(int requestCode) {
        mRequestCode = requestCode;
        return this;
    }

    public PermissionGen permissions(String... permissions) {
        mPermissions = permissions != null ? permissions : new String[0];
        return this;
    }

    public void request() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M || allGranted()) {
            invokeAnnotated(mActivity, PermissionSuccess.class, mRequestCode);
        } else {
            // Every listed permission is asked for, including ones already granted, whereas
            // PermissionGen requests only those still denied.
            ActivityCompat.requestPermissions(mActivity, mPermissions, mRequestCode);
        }
    }

    private boolean allGranted() {
        for (String permission : mPermissions) {
            if (ContextCompat.checkSelfPermission(mActivity, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    public static void onRequestPermissionsResult(Object target, int requestCode, String[] permissions,
                                                  int[] grantResults) {
        boolean granted = grantResults != null && grantResults.length > 0;
        if (granted) {
            for (int result : grantResults) {
                if (result != PackageManager.PERMISSION_GRANTED) {
                    granted = false;
                    break;
                }
            }
        }
        invokeAnnotated(target, granted ? PermissionSuccess.class : PermissionFail.class, requestCode);
    }

    /** Calls the target's no-arg method carrying annotationType with this requestCode, if any. */
    private static void invokeAnnotated(Object target, Class<? extends Annotation> annotationType, int requestCode) {
        if (target == null) {
            return;
        }
        for (Class<?> c = target.getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
            for (Method method : c.getDeclaredMethods()) {
                Annotation annotation = method.getAnnotation(annotationType);
                if (annotation == null || method.getParameterTypes().length != 0) {
                    continue;
                }
                int code = annotation instanceof PermissionSuccess
                        ? ((PermissionSuccess) annotation).requestCode()
                        : ((PermissionFail) annotation).requestCode();
                if (code != requestCode) {
                    continue;
                }
                try {
                    method.setAccessible(true);
                    method.invoke(target);
                } catch (IllegalAccessException e) {
                    throw new RuntimeException(e);
                } catch (InvocationTargetException e) {
                    Throwable cause = e.getCause();
                    if (cause instanceof RuntimeException) {
                        throw (RuntimeException) cause;
                    }
                    if (cause instanceof Error) {
                        throw (Error) cause;
                    }
                    throw new RuntimeException(cause);
                }
                return;
            }
        }
    }
}
