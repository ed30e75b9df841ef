package app.photo;

import java.io.Serializable;

/**
 * One entry of PromoAppActivity's list of promoted apps; the screen reads no field of it.
 */
public class SerializableStub implements Serializable {
}
