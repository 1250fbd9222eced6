package lanvinia.doclet;

import com.sun.javadoc.ClassDoc;
import com.sun.javadoc.Doclet;
import com.sun.javadoc.FieldDoc;
import com.sun.javadoc.MethodDoc;
import com.sun.javadoc.Parameter;
import com.sun.javadoc.RootDoc;
import com.sun.javadoc.Type;

import java.util.Arrays;
import java.util.List;

public class ListClass extends Doclet {

	public static boolean start(RootDoc r) {
		ClassDoc[] classes = r.classes();
		for (int i = 0; i < classes.length; i++) {
			ClassDoc cd = classes[i];
			String pacakgeName = cd.containingPackage().name();
			String className = cd.name();
			System.out.println("### " + pacakgeName + "." + className);
			//	フィールド
			FieldDoc[] field = cd.fields();
			List fieldList = Arrays.asList(field);
			for (int j = 0; j < fieldList.size(); j++) {
				FieldDoc f = (FieldDoc) fieldList.get(j);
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
			List methodlist = Arrays.asList(method);
			for (int j = 0; j < methodlist.size(); j++) {
				MethodDoc m = (MethodDoc) methodlist.get(j);
				Parameter[] param = m.parameters();
				List paramlist = Arrays.asList(param);
				String param2 = "";
				for (int k = 0; k < paramlist.size(); k++) {
					if (k > 0) {
						param2 += ", ";
					}
					param2 += param[k].type().typeName();
				}
				Type type = m.returnType();
				String comment = m.commentText();
				comment = formatComment(comment);
				System.out.println(className
						+ "#"
						+ m.name()
						+ "("
						+ param2
						+ ")"
						+ " : "
						+ type.typeName()
						+ "\t" + comment);
			}
		}
		return true;
	}

	private static String formatComment(String comment) {
		comment = comment.replaceAll("\\n"," ");
		comment = comment.replaceAll("</?(?:[Bb][Rr]|[Bb]|[Ii])/?>"," ");
		return comment;
	}

}
