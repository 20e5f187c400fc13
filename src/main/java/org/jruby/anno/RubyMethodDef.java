package org.jruby.anno;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;
import org.jruby.CompatVersion;
import org.jruby.runtime.Visibility;

/**
 * Binds a Java method to Ruby names for the default populator. meta puts it on the singleton class,
 * module makes it a module function (private instance method plus public singleton copy).
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface RubyMethodDef {
    String[] name();

    boolean meta() default false;

    boolean module() default false;

    Visibility visibility() default Visibility.PUBLIC;

    CompatVersion compat() default CompatVersion.BOTH;
}
