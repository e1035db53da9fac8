package i.q;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Stand-in for Retrofit's @FormUrlEncoded (obfuscated name {@code i.q.e_2}). The {@code i.m}
 * stand-in carries every route over to real Retrofit as a form-encoded POST.
 */
@Documented
@Target(ElementType.METHOD)
@Retention(RetentionPolicy.RUNTIME)
public @interface e_2 {}
