/*
 * Stands in for kr.co.namee.permissiongen.PermissionFail (PermissionGen library, not served):
 * marks the public no-arg method PermissionGen calls when a permission of requestCode is denied.
 */
package kr.co.namee.permissiongen;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface PermissionFail {
    int requestCode();
}
