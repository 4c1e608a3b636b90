/*
 * Serializable holder for two radio names given at construction and read through getters, plus a
 * majStatAudience flag.
 */
package ma.all.presse.reseau.serialisable;

import java.io.Serializable;

public class IncrementerDecrementerRadio implements Cloneable, Serializable {

	/**
	 * A fixed serialVersionUID; changing it breaks reading earlier serialized instances.
	 */
	private static final long serialVersionUID = -7890295158656490070L;
	
	private String nomRadioIncrementer;
	private String nomRadioDecrementer;
	/**
	 * Stays false unless setMajStatAudience is called.
	 */
	private boolean majStatAudience;

	public IncrementerDecrementerRadio(String nomRadioIncrementer, String nomRadioDecrementer) {
		this.nomRadioIncrementer = nomRadioIncrementer;
		this.nomRadioDecrementer = nomRadioDecrementer;
	}

	public String getNomRadioIncrementer() {
		return nomRadioIncrementer;
	}

	public String getNomRadioDecrementer() {
		return nomRadioDecrementer;
	}

	public boolean isMajStatAudience() {
		return majStatAudience;
	}

	public void setMajStatAudience(boolean majStatAudience) {
		this.majStatAudience = majStatAudience;
	}

}
