package i.q;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Stand-in for Retrofit's @Field (obfuscated name {@code i.q.c_2}): one named form field. The
 * {@code i.m} stand-in carries it over to real Retrofit.
 */
@Documented
@Target(ElementType.PARAMETER)
@Retention(RetentionPolicy.RUNTIME)
public @interface c_2 {
    String value();
}
