/*
 * Stand-in for the old javadoc tool's -doclet: a doclet of JDK 17's javadoc that
 * builds the old API (com.sun.javadoc) from its DocletEnvironment and calls the
 * static start(RootDoc) of the old doclet named with --legacy-doclet, e.g.
 *   javadoc -doclet com.sun.javadoc.LegacyDoclet --legacy-doclet lanvinia.doclet.ListClass ...
 */
package com.sun.javadoc;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.Set;

import javax.lang.model.SourceVersion;
import javax.lang.model.element.Element;
import javax.lang.model.element.ExecutableElement;
import javax.lang.model.element.TypeElement;
import javax.lang.model.element.VariableElement;
import javax.lang.model.type.ArrayType;
import javax.lang.model.type.DeclaredType;
import javax.lang.model.type.TypeKind;
import javax.lang.model.type.TypeMirror;
import javax.lang.model.util.ElementFilter;
import javax.tools.Diagnostic;

import jdk.javadoc.doclet.DocletEnvironment;
import jdk.javadoc.doclet.Reporter;

public class LegacyDoclet implements jdk.javadoc.doclet.Doclet {
	private String legacyDoclet;
	private Reporter reporter;
	private DocletEnvironment env;

	public void init(Locale locale, Reporter reporter) {
		this.reporter = reporter;
	}

	public String getName() {
		return "LegacyDoclet";
	}

	public Set<? extends Option> getSupportedOptions() {
		return Set.of(new Option() {
			public int getArgumentCount() {
				return 1;
			}

			public String getDescription() {
				return "the old doclet whose start(RootDoc) is called";
			}

			public Kind getKind() {
				return Kind.STANDARD;
			}

			public List<String> getNames() {
				return List.of("--legacy-doclet");
			}

			public String getParameters() {
				return "<class>";
			}

			public boolean process(String option, List<String> arguments) {
				legacyDoclet = arguments.get(0);
				return true;
			}
		});
	}

	public SourceVersion getSupportedSourceVersion() {
		return SourceVersion.latest();
	}

	public boolean run(DocletEnvironment environment) {
		env = environment;
		// The old RootDoc also gave options, packages and specified classes. Here only classes()
		// carries data, and each ClassDoc gives only its package, name, included fields and
		// methods.
		ClassDoc[] classes = ElementFilter.typesIn(env.getIncludedElements()).stream()
				.sorted(Comparator.comparing(t -> t.getQualifiedName().toString()))
				.map(this::classDoc).toArray(ClassDoc[]::new);
		RootDoc root = () -> classes;
		try {
			// The old tool called a doclet's optionLength and validOptions before start. This
			// calls only the static start(RootDoc), so the legacy doclet gets no options of its
			// own.
			return (Boolean) Class.forName(legacyDoclet).getMethod("start", RootDoc.class).invoke(null, root);
		} catch (Exception e) {
			reporter.print(Diagnostic.Kind.ERROR, "cannot start " + legacyDoclet + ": " + e);
			return false;
		}
	}

	private ClassDoc classDoc(TypeElement type) {
		String packageName = env.getElementUtils().getPackageOf(type).getQualifiedName().toString();
		String name = type.getQualifiedName().toString().substring(packageName.isEmpty() ? 0 : packageName.length() + 1);
		List<FieldDoc> fields = new ArrayList<FieldDoc>();
		for (VariableElement field : ElementFilter.fieldsIn(type.getEnclosedElements())) {
			if (env.isIncluded(field)) {
				fields.add(fieldDoc(field));
			}
		}
		List<MethodDoc> methods = new ArrayList<MethodDoc>();
		for (ExecutableElement method : ElementFilter.methodsIn(type.getEnclosedElements())) {
			if (env.isIncluded(method)) {
				methods.add(methodDoc(method));
			}
		}
		return new ClassDoc() {
			public PackageDoc containingPackage() {
				return () -> packageName;
			}

			public String name() {
				return name;
			}

			public FieldDoc[] fields() {
				return fields.toArray(new FieldDoc[0]);
			}

			public MethodDoc[] methods() {
				return methods.toArray(new MethodDoc[0]);
			}
		};
	}

	private FieldDoc fieldDoc(VariableElement field) {
		return new FieldDoc() {
			public String name() {
				return field.getSimpleName().toString();
			}

			public Type type() {
				return typeOf(field.asType());
			}

			public String commentText() {
				return commentOf(field);
			}
		};
	}

	private MethodDoc methodDoc(ExecutableElement method) {
		return new MethodDoc() {
			public String name() {
				return method.getSimpleName().toString();
			}

			public Parameter[] parameters() {
				return method.getParameters().stream()
						.map(p -> (Parameter) () -> typeOf(p.asType())).toArray(Parameter[]::new);
			}

			public Type returnType() {
				return typeOf(method.getReturnType());
			}

			public String commentText() {
				return commentOf(method);
			}
		};
	}

	/* the unqualified type name, without array dimensions */
	private Type typeOf(TypeMirror type) {
		while (type.getKind() == TypeKind.ARRAY) {
			type = ((ArrayType) type).getComponentType();
		}
		String name = type.getKind() == TypeKind.DECLARED
				? ((DeclaredType) type).asElement().getSimpleName().toString() : type.toString();
		return () -> name;
	}

	/* the comment text without its block tags */
	private String commentOf(Element element) {
		String comment = env.getElementUtils().getDocComment(element);
		return comment == null ? "" : comment.split("(?m)^\\s*@", 2)[0].trim();
	}
}
