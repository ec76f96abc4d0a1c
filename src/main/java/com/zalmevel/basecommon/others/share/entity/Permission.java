/*
 * Permission bits OR-ed into an integer mask: READ 1, WRITE 2, CREATE 4, DELETE 8 and
 * ADMINISTRATION 16. Each is paired with a one-letter code that toString returns.
 */
package com.zalmevel.basecommon.others.share.entity;

import java.io.Serializable;

public class Permission implements Serializable {
  public static final Permission READ = new Permission(1, 'R');
  /**
   * WRITE - write and update.
   */
  public static final Permission WRITE = new Permission(2, 'W');
  /**
   * CREATE - create.
   */
  public static final Permission CREATE = new Permission(4, 'C');
  /**
   * DELETE - delete.
   */
  public static final Permission DELETE = new Permission(8, 'D');
  public static final Permission ADMINISTRATION = new Permission(16, 'A');
  /**
   * Display name.
   */
  public final char code;

  public int mask;

  /**
   * Masks built without a letter get the code '*'.
   */
  public Permission(int mask) {
    this(mask, '*');
  }

  public Permission(int mask, char code) {
    this.mask = mask;
    this.code = code;
  }

  /**
   * @return The integer bit-mask of the permission.
   */
  public final int getMask() {
    return mask;
  }

  public void setMask(int mask) {
    this.mask = mask;
  }

  public char getCode() {
    return code;
  }

  /**
   * ORs all five bits: 1|2|4|8|16 = 31.
   */
  public static int getAdminMask(){
    return READ.getMask()|WRITE.getMask()|CREATE.getMask()|DELETE.getMask()|ADMINISTRATION.getMask();
  }

  @Override
  public String toString() {
    return Character.toString(code);
  }

  /**
   * equals is not overridden, so two instances with the same mask share a hash yet compare
   * unequal.
   */
  @Override
  public final int hashCode() {
    return mask;
  }

}
