package com.gallatix.wallet.core.interfaces;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Only a holder for the annotation and the enum below.
 */
public class DataCase {

    /**
     * Names the cursor column that BeanBase.buildByCursor reads into the annotated field.
     */
    @Retention(RetentionPolicy.RUNTIME)
    @Target(ElementType.FIELD)
    public @interface SqliteCase {
        String field();
    }

    /**
     * How SuperSimpleAdapter binds a @ListItem value: as text, or as a drawable (resource id or
     * Drawable).
     */
    public enum BindType {
        TEXT, DRAWABLE
    }
}
