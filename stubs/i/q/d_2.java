package i.q;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Stand-in for Retrofit's @FieldMap (obfuscated name {@code i.q.d_2}): a map of form fields. The
 * {@code i.m} stand-in carries it over to real Retrofit.
 */
@Documented
@Target(ElementType.PARAMETER)
@Retention(RetentionPolicy.RUNTIME)
public @interface d_2 {}
