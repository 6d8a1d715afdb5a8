// Stand-in for the host framework: the algorithms a station's SCRAM-SHA-256 logins use.
package com.tridium.nre.auth;

import com.tridium.crypto.core.bundle.CryptographicAlgorithmBundle;

public class NiagaraStationAlgorithmBundle
  extends CryptographicAlgorithmBundle
{
  public static NiagaraStationAlgorithmBundle getInstance() { return INSTANCE; }

  private NiagaraStationAlgorithmBundle() { super("SHA-256", "HmacSHA256", "PBKDF2WithHmacSHA256"); }

  private static final NiagaraStationAlgorithmBundle INSTANCE = new NiagaraStationAlgorithmBundle();
}
