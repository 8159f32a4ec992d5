package com.gallatix.wallet.core.interfaces;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks a bean getter whose value SuperSimpleAdapter binds to the view with the given id.
 * An empty format shows the value's toString().
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface ListItem {
    /**
     * Id of the view in the item layout that receives this getter's value.
     */
    int id();

    DataCase.BindType type();

    String format() default "";
}
