package vrts.common.utilities.framework;

/**
 * Functions required of a scalable printable component.
 */

public interface Scalable {
        /**
         * These select the fit mode; scaleToFit takes a flag instead of choosing an axis.
         */
        public void scaleToFitX();
        public void scaleToFitY();
        public void scaleToFit(boolean scale);
        public void noScaling();
}
