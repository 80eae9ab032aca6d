/*
 * Common fields of a person in live match data, filled through setters. Of these fields, only id
 * and fullName can be read back; key, position and nickname are write-only.
 */
package de.valterio.model.live;

public class LivePerson {

    private String id;
    private String key;
    private String position;
    private String fullName;
    private String nickname;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public void setPosition(String position) {
        this.position = position;
    }

    public String getFullName() {
        return fullName;
    }

    public void setFullName(String fullName) {
        this.fullName = fullName;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }
}
