// Stand-in for the archive framework's function item, written from the client's calls.
package esac.archive.absi.modules.common.querybean;

import java.util.Arrays;
import java.util.List;
import java.util.Objects;

import esac.archive.absi.interfaces.common.entitymodel.IFunction;

/**
 * A call of an entity function with scalar operands, e.g. HAS_ACCESS('guest') AS hasAccess.
 */
public class FunctionItem extends ScalarItem {

	private static final long serialVersionUID = 1L;

	private final IFunction function;
	private final List<ScalarItem> operands;
	private AliasItem alias;

	public FunctionItem(IFunction function, ScalarItem[] operands) {
		this.function = function;
		this.operands = Arrays.asList(operands.clone());
	}

	public IFunction getFunction() {
		return function;
	}

	public List<ScalarItem> getOperands() {
		return operands;
	}

	public AliasItem getAlias() {
		return alias;
	}

	public void setAlias(AliasItem alias) {
		this.alias = alias;
	}

	@Override
	public boolean equals(Object o) {
		if (!(o instanceof FunctionItem)) {
			return false;
		}
		FunctionItem other = (FunctionItem) o;
		return function.equals(other.function) && operands.equals(other.operands)
				&& Objects.equals(alias, other.alias);
	}

	@Override
	public int hashCode() {
		return Objects.hash(function, operands, alias);
	}

	@Override
	public String toString() {
		StringBuilder text = new StringBuilder(function.getFunctionName()).append('(');
		for (int i = 0; i < operands.size(); i++) {
			text.append(i == 0 ? "" : ", ").append(operands.get(i));
		}
		return text.append(')').append(alias == null ? "" : " AS " + alias).toString();
	}
}
