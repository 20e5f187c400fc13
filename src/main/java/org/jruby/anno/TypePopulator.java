/*
 * Reads RubyMethodDef annotations from a Java class's declared methods and installs a JavaMethod
 * for each onto a RubyModule or its singleton class. DEFAULT skips methods whose compat version
 * does not apply to the running runtime. It groups overloads so each group shares one JavaMethod,
 * registers that object under every listed Ruby name, and adds a public singleton copy for module
 * functions. The public static helpers populateMethod and populateModuleMethod do the per-method
 * setup and are used by DEFAULT.
 */
package org.jruby.anno;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.LinkedHashMap;
import java.util.Map;
import org.jruby.CompatVersion;
import org.jruby.RubyModule;
import org.jruby.internal.runtime.methods.CallConfiguration;
import org.jruby.internal.runtime.methods.DynamicMethod;
import org.jruby.internal.runtime.methods.JavaMethod;
import org.jruby.runtime.Visibility;
import org.jruby.runtime.builtin.IRubyObject;

/** Binds the Ruby methods of one Java class onto a module. */
public abstract class TypePopulator {
    public static final TypePopulator DEFAULT = new TypePopulator() {
        public void populate(RubyModule cls, Class clazz) {
            CompatVersion compat = cls.getRuntime().getInstanceConfig().getCompatVersion();
            Map<String, JavaMethod> made = new LinkedHashMap<String, JavaMethod>();
            for (Method method : clazz.getDeclaredMethods()) {
                RubyMethodDef def = method.getAnnotation(RubyMethodDef.class);
                if (def == null || !applies(def.compat(), compat)) continue;
                // Overloads share a key made of the Java name plus the first Ruby name, or plus
                // "/meta" for singleton methods; two Java overloads of each named "each" both map
                // to "each/each".
                String key = method.getName() + (def.meta() ? "/meta" : "/" + def.name()[0]);
                JavaMethod javaMethod = made.get(key);
                boolean isStatic = Modifier.isStatic(method.getModifiers());
                // A repeated key reuses the JavaMethod already registered and sets its arity to
                // -1, so the shared method accepts any argument count; it is not registered again.
                if (javaMethod != null) {
                    populateMethod(javaMethod, -1, method.getName(), isStatic, CallConfiguration.FrameNoneScopeNone, false);
                    continue;
                }
                RubyModule target = def.meta() ? cls.getSingletonClass() : cls;
                // The instance copy of a module function is always private, whatever visibility
                // the annotation gives.
                Visibility visibility = def.module() ? Visibility.PRIVATE : def.visibility();
                javaMethod = new JavaMethod(target, visibility, clazz);
                populateMethod(javaMethod, arityOf(method, isStatic), method.getName(), isStatic, CallConfiguration.FrameNoneScopeNone, false);
                made.put(key, javaMethod);
                for (String name : def.name()) {
                    target.addMethodAtBootTimeOnly(name, javaMethod);
                    // Each Ruby name gets its own singleton copy, since populateModuleMethod
                    // duplicates on every call.
                    if (def.module()) cls.getSingletonClass().addMethodAtBootTimeOnly(name, populateModuleMethod(cls, javaMethod));
                }
            }
        }
    };

    public abstract void populate(RubyModule cls, Class clazz);

    public static void populateMethod(JavaMethod javaMethod, int arity, String javaName, boolean isStatic, CallConfiguration callConfig, boolean notImplemented) {
        javaMethod.setArity(arity);
        javaMethod.setJavaName(javaName);
        javaMethod.setIsStatic(isStatic);
        javaMethod.setCallConfig(callConfig);
        javaMethod.setNotImplemented(notImplemented);
    }

    /** The public copy of a module function for the module's singleton class. */
    public static DynamicMethod populateModuleMethod(RubyModule cls, JavaMethod javaMethod) {
        // The copy is a dup so its implementation class and public visibility leave the private
        // instance method unchanged.
        DynamicMethod moduleMethod = javaMethod.dup();
        moduleMethod.setImplementationClass(cls.getSingletonClass());
        moduleMethod.setVisibility(Visibility.PUBLIC);
        return moduleMethod;
    }

    private static boolean applies(CompatVersion wanted, CompatVersion running) {
        // BOTH on either side matches; otherwise the two versions must be equal.
        return wanted == CompatVersion.BOTH || running == CompatVersion.BOTH || wanted == running;
    }

    private static int arityOf(Method method, boolean isStatic) {
        // Counts IRubyObject-typed parameters; static methods start at -1, so their first such
        // parameter is not counted. A static (ThreadContext, IRubyObject, IRubyObject) gives 1,
        // and any IRubyObject[] parameter gives -1.
        int count = isStatic ? -1 : 0;
        for (Class<?> type : method.getParameterTypes()) {
            if (type == IRubyObject[].class) return -1;
            if (IRubyObject.class.isAssignableFrom(type)) count++;
        }
        return count;
    }
}
