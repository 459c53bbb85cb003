<!DOCTYPE html>
<html>
<head>
    <title><g:layoutTitle/></title>
    <g:layoutHead/>
</head>
<body class="${pageProperty(name: 'body.class')}">
    <h1><g:pageProperty name="page.pageTitle"/></h1>
    <div class="btn-toolbar"><g:pageProperty name="page.adminButtonBar"/></div>
    <g:layoutBody/>
</body>
</html>
