/*
 * A live person extended with an official's home country code, home city and nationality. These
 * fields can be set but not read here.
 */
package de.valterio.model.live;

public class LiveOfficial extends LivePerson {

    private String homeCountryCode;
    private String homeCity;
    private String nationality;

    public void setHomeCountryCode(String homeCountryCode) {
        this.homeCountryCode = homeCountryCode;
    }

    public void setHomeCity(String homeCity) {
        this.homeCity = homeCity;
    }

    public void setNationality(String nationality) {
        this.nationality = nationality;
    }
}
