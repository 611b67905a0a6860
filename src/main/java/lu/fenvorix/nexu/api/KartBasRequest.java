/*
 * Request that carries a track ID and an operation-type string on top of what NexuRequest holds,
 * both null until set.
 */
package lu.fenvorix.nexu.api;

public class KartBasRequest extends NexuRequest{
    private String trackID = null;
    private String islemTip = null;
    
    public String getTrackID() {
        return trackID;
    }

    public void setTrackID(String trackID) {
        this.trackID = trackID;
    }

    public String getIslemTip() {
        return islemTip;
    }

    public void setIslemTip(String islemTip) {
        this.islemTip = islemTip;
    }
    
}
