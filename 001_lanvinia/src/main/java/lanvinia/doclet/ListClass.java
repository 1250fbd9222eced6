/*
 * A doclet that prints a plain-text listing of every class javadoc passes to start. Each class
 * gets a "### package.Class" header, followed by one line per field as "Class#name : type" and one
 * per method as "Class#name(param types) : return type". Each member line ends with a tab and the
 * member's comment, which formatComment flattens so that each member stays on a single line.
 */
package lanvinia.doclet;

import com.sun.javadoc.ClassDoc;
import com.sun.javadoc.Doclet;
import com.sun.javadoc.FieldDoc;
import com.sun.javadoc.MethodDoc;
import com.sun.javadoc.Parameter;
import com.sun.javadoc.RootDoc;
import com.sun.javadoc.Type;

public class ListClass extends Doclet {

	public static boolean start(RootDoc r) {
		ClassDoc[] classes = r.classes();
		for (int i = 0; i < classes.length; i++) {
			ClassDoc cd = classes[i];
			String packageName = cd.containingPackage().name();
			String className = cd.name();
			System.out.println("### " + packageName + "." + className);
			//	フィールド
			FieldDoc[] field = cd.fields();
			for (int j = 0; j < field.length; j++) {
				FieldDoc f = field[j];
				Type type = f.type();
				String comment = f.commentText();
				comment = formatComment(comment);
				System.out.println(className
						+ "#"
						+ f.name()
						+ " : "
						+ type.typeName()
						+ "\t" + comment);
			}
			//	メソッド
			MethodDoc[] method = cd.methods();
			for (int j = 0; j < method.length; j++) {
				MethodDoc m = method[j];
				Parameter[] param = m.parameters();
				// Parameter type names are joined with ", ", and a method without parameters
				// prints "()", so start shows as "ListClass#start(RootDoc) : boolean".
				String paramTypes = "";
				for (int k = 0; k < param.length; k++) {
					if (k > 0) {
						paramTypes += ", ";
					}
					paramTypes += param[k].type().typeName();
				}
				Type type = m.returnType();
				String comment = m.commentText();
				comment = formatComment(comment);
				System.out.println(className
						+ "#"
						+ m.name()
						+ "("
						+ paramTypes
						+ ")"
						+ " : "
						+ type.typeName()
						+ "\t" + comment);
			}
		}
		return true;
	}

	private static String formatComment(String comment) {
		// The Java string "\\n" reaches the regex as \n and matches each newline character.
		comment = comment.replaceAll("\\n"," ");
		// Line-break, bold and italic tags are replaced with a space in any letter case, whether
		// opening, closing or self-closing, so "a<BR/>b" becomes "a b"; other tags are kept.
		comment = comment.replaceAll("</?(?:[Bb][Rr]|[Bb]|[Ii])/?>"," ");
		return comment;
	}

}
