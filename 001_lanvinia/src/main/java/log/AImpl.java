/*
 * Concrete SuperA subtype with no members, so print outputs "log.AImpl".
 */
package log;

final class AImpl extends SuperA {

}
