package pD7GXktYwQWudmcqEGpb.pD7GXktYwQWudmcqEGpb;

import java.lang.annotation.ElementType;
import java.lang.annotation.Target;

/**
 * A marker for methods and parameters; it carries no value and changes no behaviour.
 */
@Target({ElementType.METHOD, ElementType.PARAMETER})
public @interface u7b7eu73deu5828u8eeeu8b13u570au9844u7b10u5284u7a02u92ca {
}
