/*
 * Logs at verbose level a header, then every field declared by the object's runtime class (not
 * inherited ones) with its name and value, then a footer. Each field is made accessible first. A
 * field that still can't be read is logged as an error, and the loop moves on.
 */
package com.galnorio.debug;

import com.galnorio.ebologger.EboLogger;

import java.lang.reflect.Field;

public class Inspector {
    /**
     * Dump the fields for debugging purposes.
     */
    public static void dumpFields(EboLogger logger, Object object) {
        Field[] fields = object.getClass().getDeclaredFields();

        logger.verbose().log("Welcome %s", DebugRef.get(object));
        for (Field f : fields) {
            try {
                f.setAccessible(true);
                Object fieldValue = f.get(object);
                if (fieldValue != null) {
                    logger.verbose().log("%s: %s",
                            f.getName(), DebugRef.get(fieldValue));
                } else {
                    logger.verbose().log("%s: null",
                            f.getName());
                }
            } catch (IllegalAccessException e) {
                logger.error().exception(e).log("Cannot read field %s", f.getName());
            }
        }
        logger.verbose().log("End of list");
    }
}
