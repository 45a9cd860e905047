// Stand-in for the app maker's trace annotation: a plain marker.
package annotation.trace;

import java.lang.annotation.ElementType;
import java.lang.annotation.Target;

@Target(ElementType.METHOD)
public @interface Traced {
}
