/*
 * Holds the PAT of a diagnostic encoder stream and converts it to and from JSON with Gson.
 * Equality, hashing and the text form look only at pat. Equality uses the canEqual pattern, so a
 * subclass that overrides canEqual never compares equal to this type.
 */
package com.syvora.emset.model.device.mpeg2ts;

import com.google.gson.Gson;

public class DeviceDiagEncoderStream extends DeviceDiagStream {

  private DeviceStreamPat pat;

  public static DeviceDiagEncoderStream fromJson(String data) {
    return new Gson().fromJson(data, DeviceDiagEncoderStream.class);
  }

  public String toJson() {
    return new Gson().toJson(this);
  }

  /**
   * Getter method for property <tt>pat</tt>.
   * 
   * @return property value of pat
   */
  public DeviceStreamPat getPat() {
    return pat;
  }

  /**
   * Setter method for property <tt>pat</tt>.
   * 
   * @param pat_ value to be assigned to property pat
   */
  public void setPat(DeviceStreamPat pat_) {
    pat = pat_;
  }

  /*
   * (non-Javadoc)
   * 
   * @see java.lang.Object#equals(java.lang.Object)
   */
  @Override
  public boolean equals(final Object o) {
    if (o == this)
      return true;
    if (!(o instanceof DeviceDiagEncoderStream))
      return false;
    final DeviceDiagEncoderStream other = (DeviceDiagEncoderStream) o;
    // Asks the other object whether it accepts this one, which keeps equality symmetric when only
    // one side is a subclass with its own canEqual.
    if (!other.canEqual(this))
      return false;
    final Object this$pat = getPat();
    final Object other$pat = other.getPat();
    // Two null pats count as equal; otherwise pat's own equals decides.
    if (this$pat == null ? other$pat != null : !this$pat.equals(other$pat))
      return false;
    return true;
  }

  /*
   * (non-Javadoc)
   * 
   * @see com.syvora.emset.model.device.mpeg2ts.DeviceDiagStream#canEqual(java.lang.Object)
   */
  @Override
  protected boolean canEqual(final Object other) {
    return other instanceof DeviceDiagEncoderStream;
  }

  /*
   * (non-Javadoc)
   * 
   * @see java.lang.Object#hashCode()
   */
  @Override
  public int hashCode() {
    final int PRIME = 59;
    int result = 1;
    final Object $pat = getPat();
    // A null pat adds 43, so a stream without a PAT hashes to 1 * 59 + 43 = 102.
    result = result * PRIME + ($pat == null ? 43 : $pat.hashCode());
    return result;
  }

  /*
   * (non-Javadoc)
   * 
   * @see java.lang.Object#toString()
   */
  @Override
  public String toString() {
    return "DeviceDiagEncoderStream(pat=" + getPat() + ")";
  }
}
