/*
 * Checks Ruby's Module and Class reflection API by running Ruby scripts through the RubyTestCase
 * helpers. The eval and eval19 helpers return the inspect string of the script's last value under
 * 1.8 and 1.9, and error returns the "Class: message" text of the raised exception. Each helper
 * call boots a new runtime, so classes such as V, P or Outer defined in one script are gone in the
 * next. Where one script is checked under both versions, the two expected strings show how the
 * versions differ, for example names coming back as strings in 1.8 and as symbols in 1.9.
 */
package org.jruby;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class ModuleTest extends RubyTestCase {
    /**
     * Short aliases for error, which takes the compat version as an argument, unlike eval and
     * eval19.
     */
    private static final CompatVersion V18 = CompatVersion.RUBY1_8, V19 = CompatVersion.RUBY1_9;

    @Test
    public void defineCode() {
        // module_eval's file and line arguments set __FILE__ and __LINE__ inside the string,
        // giving ["f.rb", 10]. class_exec passes 3 into the block, and define_method's block
        // captures it as n. define_method returns the proc it was given, so r.class is Proc. o.h
        // is nil because the reader's variable was never set. Module.nesting lists the innermost
        // module first. The 'yield' string passed to module_eval reaches the block given to ev, so
        // the result is 7.
        String src = "M = Module.new { |m| def hi; :hi; end }; class C; include M; end; C.class_eval { def a; 1; end }"
                + "; pos = C.module_eval 'def b; 2; end; [__FILE__, __LINE__]', 'f.rb', 10; C.class_exec(3) { |n| define_method(:c) { n } }"
                + "; r = C.send(:define_method, :d, proc { |x| x * 2 }); C.send(:define_method, :e, C.instance_method(:a))"
                + "; C.send(:alias_method, :f, :b); C.send(:attr_accessor, :g); C.send(:attr_reader, :h); C.send(:attr_writer, :i)"
                + "; module A; module B; N = Module.nesting; end; end; o = C.new; o.g = 5; o.i = 6; def ev; C.module_eval 'yield'; end"
                + "; [o.hi, o.a, o.b, o.c, o.d(4), o.e, o.f, o.g, o.h, o.instance_variable_get(:@i), r.class, pos, A::B::N, ev { 7 }]";
        assertEquals("[:hi, 1, 2, 3, 8, 1, 2, 5, nil, 6, Proc, [\"f.rb\", 10], [A::B, A], 7]", eval(src));
        assertEquals("[:hi, 1, 2, 3, 8, 1, 2, 5, nil, 6, Proc, [\"f.rb\", 10], [A::B, A], 7]", eval19(src));
        // Under 1.8, attr with a true second argument also defines the writer, so x= exists while
        // y gets only a reader.
        assertEquals("[true, true, false]", eval("class T; attr :x, true; attr :y; end; [T.method_defined?(:x=), T.method_defined?(:y), T.method_defined?(:y=)]"));
        // Under 1.9 the same call treats every argument as a name, so :x and :y each get a reader
        // and neither gets a writer.
        assertEquals("[true, true, false]", eval19("class T; attr :x, :y; end; [T.method_defined?(:x), T.method_defined?(:y), T.method_defined?(:y=)]"));
        // remove_method drops only Q's own m, so lookup falls back to P and a is :p. undef_method
        // then blocks the lookup for Q entirely, which gives NoMethodError, while P.new.m is
        // unaffected.
        String undef = "class P; def m; :p; end; end; class Q < P; def m; :q; end; end; Q.send(:remove_method, :m); a = Q.new.m;"
                + " Q.send(:undef_method, :m); [a, (Q.new.m rescue $!.class), P.new.m]";
        assertEquals("[:p, NoMethodError, :p]", eval(undef));
        assertEquals("NameError: method `zz' not defined in P", error(V18, "class P; end; P.send(:remove_method, :zz)"));
        // define_method accepts only a Proc or Method as the body, so a Fixnum raises TypeError.
        assertEquals("TypeError: wrong argument type Fixnum (expected Proc/Method)", error(V18, "Class.new.send(:define_method, :x, 1)"));
        // Attribute names may not end in "?", so attr_reader :a? raises NameError.
        assertEquals("NameError: invalid attribute name `a?'", error(V19, "Class.new.send(:attr_reader, :a?)"));
        // class_eval takes at most source, file and line, so a fourth argument raises
        // ArgumentError.
        assertEquals("ArgumentError: wrong number of arguments: class_eval(src) or class_eval{..}", error(V18, "String.class_eval('1', 'f', 1, 2)"));
    }

    @Test
    public void visibility() {
        // W changes the visibility of b and a only in W, so V.private_method_defined?(:a) stays
        // false. method_defined? covers public and protected methods, so it is false for the
        // private b. private_class_method :new makes V.new raise NoMethodError.
        // instance_methods(false) lists a, c and x but not the private b.
        String src = "class V; def a; end; private; def b; end; public; def c; end; protected :c; attr_reader :x; end"
                + "; class W < V; public :b; private :a; end; module F; module_function; def f; :f; end; end"
                + "; module G; def g; :g; end; module_function :g; end; class V; private_class_method :new; end"
                + "; [V.private_method_defined?(:b), V.protected_method_defined?(:c), V.public_method_defined?(:a), V.method_defined?(:c),"
                + " V.method_defined?(:b), W.public_method_defined?(:b), W.private_method_defined?(:a), V.private_method_defined?(:a),"
                + " F.f, F.private_method_defined?(:f), G.g, G.private_instance_methods, (V.new rescue $!.class),"
                + " V.instance_methods(false).sort, V.private_instance_methods(false), V.instance_method(:c).class]";
        assertEquals("[true, true, true, true, false, true, true, false, :f, true, :g, [\"g\"], NoMethodError, [\"a\", \"c\", \"x\"], [\"b\"], UnboundMethod]", eval(src));
        assertEquals("[true, true, true, true, false, true, true, false, :f, true, :g, [:g], NoMethodError, [:a, :c, :x], [:b], UnboundMethod]", eval19(src));
        assertEquals("NameError: undefined method `zz' for class `V'", error(V18, "class V; private :zz; end"));
        // module_function is rejected inside a class with TypeError.
        assertEquals("TypeError: module_function must be called for modules", error(V18, "class V; module_function; end"));
        // initialize and initialize_copy come out private even though they are defined in a public
        // section. Calling S.new.initialize from outside therefore raises NoMethodError.
        String dm = "class S; private; define_method(:m) {}; public; define_method(:initialize) {}; define_method(:initialize_copy) {}; end"
                + "; [S.private_method_defined?(:m), S.private_method_defined?(:initialize), S.private_method_defined?(:initialize_copy), (S.new.initialize rescue $!.class)]";
        assertEquals("[true, true, true, NoMethodError]", eval(dm));
        // Unlike 1.8, 1.9's define_method ignores the enclosing private section, so m is public.
        assertEquals("[false, true, true, NoMethodError]", eval19(dm));
    }

    @Test
    public void mixinsAndHooks() {
        // method_added logs :k first. Each include logs :append from append_features before
        // included runs, and A is included twice, so the pair appears twice, yet ancestors lists A
        // only once. The second def h logs nothing because H defines no method_added.
        // remove_method and undef_method fire different hooks.
        String src = "$log = []; module A; def self.included(b) $log << [:included, b] end; def self.append_features(b) $log << :append; super end; end"
                + "; module B; def self.extended(o) $log << :extended end; end"
                + "; class K; def self.method_added(n) $log << n end; def k; end; include A; include A; end; o = Object.new; o.extend(B)"
                + "; module H; def self.method_removed(n) $log << [:removed, n] end; def self.method_undefined(n) $log << [:undefined, n] end;"
                + " def h; end; remove_method :h; def h; end; undef_method :h; end"
                + "; [$log, K.include?(A), K.included_modules.first(2), K.ancestors.first(3), (class << o; self; end).include?(B)]";
        assertEquals("[[:k, :append, [:included, K], :append, [:included, K], :extended, [:removed, :h], [:undefined, :h]], true, [A, Kernel], [K, A, Object], true]", eval(src));
        // include and extend_object accept only a Module, not a Class or an Array.
        assertEquals("TypeError: wrong argument type Class (expected Module)", error(V18, "class X; include String; end"));
        assertEquals("TypeError: wrong argument type Class (expected Module)", error(V19, "String.send(:extend_object, [])"));
        // A module that includes itself raises ArgumentError.
        assertEquals("ArgumentError: cyclic include detected", error(V19, "module Y; include Y; end"));
    }

    @Test
    public void constantsAndClassVariables() {
        // const_get finds Y through Base, but under 1.8 Sub.const_defined?(:Y) checks only Sub
        // itself. remove_const returns the removed value 4. Under 1.8 class_variables also lists
        // the inherited @@v, and class_variable_set returns the value it set.
        String src = "module Outer; X = 1; class In; end; end; class Base; Y = 2; @@v = 1; end; class Sub < Base; Z = 3; @@w = 2; end"
                + "; Outer.const_set(:W, 4); [Outer.const_get(:X), Sub.const_get(:Y), Outer.const_defined?(:X), Sub.const_defined?(:Y),"
                + " Outer.constants.sort, Sub.constants.sort, Outer.send(:remove_const, :W), Outer.const_defined?(:W), Sub.class_variables.sort,"
                + " Sub.send(:class_variable_get, :@@v), Sub.send(:class_variable_set, :@@v, 5), Base.class_variable_defined?(:@@v),"
                + " Sub.send(:remove_class_variable, :@@w), Sub.class_variables]";
        assertEquals("[1, 2, true, false, [\"In\", \"W\", \"X\"], [\"Y\", \"Z\"], 4, false, [\"@@v\", \"@@w\"], 1, 5, true, 2, [\"@@v\"]]", eval(src));
        // In 1.9 const_defined? searches ancestors, and class_variables lists only Sub's own @@w,
        // so after @@w is removed the list is empty.
        assertEquals("[1, 2, true, true, [:In, :W, :X], [:Y, :Z], 4, false, [:@@w], 1, 5, true, 2, []]", eval19(src));
        // const_missing receives the missing name, and its return value stands in for the
        // constant: "AB" * 2 gives "ABAB".
        assertEquals("\"ABAB\"", eval("class Foo; def self.const_missing(n) n.to_s * 2 end; end; Foo::AB"));
        // A false second argument stops const_get from searching ancestors, so the inherited Y is
        // not found.
        assertEquals("NameError: uninitialized constant Sub::Y", error(V19, "class Base; Y = 1; end; class Sub < Base; end; Sub.const_get(:Y, false)"));
        assertEquals("NameError: uninitialized constant Outer::NOPE", error(V18, "module Outer; end; Outer::NOPE"));
        assertEquals("NameError: uninitialized constant NOPE", error(V18, "NOPE"));
        // Constant names must start with an uppercase letter.
        assertEquals("NameError: wrong constant name x", error(V18, "Object.const_set(:x, 1)"));
        assertEquals("NameError: constant Object::Q not defined", error(V18, "Object.send(:remove_const, :Q)"));
        assertEquals("NameError: uninitialized class variable @@q in Object", error(V18, "Object.send(:class_variable_get, :@@q)"));
    }

    @Test
    public void identityAndComparison() {
        // m.to_s =~ regex gives 0 because the anonymous module's inspect matches from the first
        // character. A <=> B is 1 because A is an ancestor of B. Unrelated classes compare as nil
        // with both < and <=>, as does A <=> 1.
        String src = "module M; end; class A; include M; end; class B < A; end; module Outer; class In; end; end; m = Module.new"
                + "; [M.name, m.name, A.to_s, Outer::In.to_s, (class << A; self; end).to_s, m.to_s =~ /^#<Module:0x[0-9a-f]+>$/, M == M, M === B.new,"
                + " B < A, A <= A, A < B, B < M, A > B, String < A, A <=> B, B <=> A, String <=> A, A <=> 1, M.hash == M.hash]";
        // An anonymous module's name is "" under 1.8 and nil under 1.9 on the next line.
        assertEquals("[\"M\", \"\", \"A\", \"Outer::In\", \"#<Class:A>\", 0, true, true, true, true, false, true, true, nil, 1, -1, nil, nil, true]", eval(src));
        assertEquals("[\"M\", nil, \"A\", \"Outer::In\", \"#<Class:A>\", 0, true, true, true, true, false, true, true, nil, 1, -1, nil, nil, true]", eval19(src));
        // dup and clone both copy constants, instance methods and singleton methods into a new
        // module, so d == Orig is false. Cloning an anonymous class keeps the method x.
        String copy = "module Orig; C = 1; def m; end; def self.s; :s; end; end; d = Orig.dup; c = Orig.clone; [d::C, d.instance_methods, d.s, c.s, d == Orig, Class.new { def x; 1; end }.clone.new.x]";
        assertEquals("[1, [\"m\"], :s, :s, false, 1]", eval(copy));
        assertEquals("TypeError: compared with non class/module", error(V18, "Object < 1"));
        // Reopening a frozen module to add a method raises RuntimeError under 1.9.
        assertEquals("RuntimeError: can't modify frozen class/module", error(V19, "module Fz; end; Fz.freeze; module Fz; def x; end; end"));
        assertEquals("TypeError: can't modify frozen object", error(V18, "o = Object.new.freeze; def o.x; end"));
        assertEquals("TypeError: already initialized class", error(V18, "String.send(:initialize_copy, Array)"));
        // Singleton classes refuse dup with TypeError.
        assertEquals("TypeError: can't copy singleton class", error(V18, "(class << Object.new; self; end).dup"));
    }
}
