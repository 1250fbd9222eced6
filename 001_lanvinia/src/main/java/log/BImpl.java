/*
 * Concrete SuperA subtype with no members, so print outputs "log.BImpl".
 */
package log;

final class BImpl extends SuperA {

}
