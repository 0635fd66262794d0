package comp.hafid.sim2phone;

/**
 * The type of PhoneNumber's phoneAdapter field; nothing calls a member of it.
 */
public class PhoneAdapter {
}
