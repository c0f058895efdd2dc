/*
 * Result of a bulk position upload: a success flag and an error text, both set through setters
 * after the no-argument constructor.
 */
package in.dordetor.live.tmswebx10.model;

import java.io.Serializable;

public class UpdateGeocodesBulkOutputModel implements Serializable {
    public String ErrorMessage;
    /**
     * Primitive boolean, so a fresh object reports failure (false) until setSuccessful(true) is
     * called.
     */
    public boolean IsSuccessful;
    public UpdateGeocodesBulkOutputModel() {
    }

    public String getErrorMessage() {
        return ErrorMessage;
    }

    public boolean isSuccessful() {
        return IsSuccessful;
    }

    public void setErrorMessage(String errorMessage) {
        ErrorMessage = errorMessage;
    }

    public void setSuccessful(boolean successful) {
        IsSuccessful = successful;
    }
}
